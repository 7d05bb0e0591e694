/*
 * Posts each finished task to the main looper and, once there, calls the task's own delivery
 * method. OrderCreateTask is dispatched directly by request code. Any other task is searched by
 * reflection for the first public no-argument method among the listed names. Exceptions from that
 * method are rethrown unwrapped on the UI thread.
 */
package com.obladex.net.api;

import android.os.Handler;
import android.os.Looper;

import com.obladex.net.request.BaseTask;
import com.obladex.net.request.OrderCreateTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Delivers a finished task's result on the UI thread through the task's own deliver method.
 * Tasks name that method deliverResult, deliver, load or notifyCallback; OrderCreateTask has one
 * per request code (1040 deliverOrder, 1551 deliverCreateList).
 */
public class ResultHandler extends Handler {

    /**
     * Order matters: the first name found wins, so a task with both deliverResult and deliver only
     * ever gets deliverResult.
     */
    private static final String[] DELIVER_METHODS = {"deliverResult", "deliver", "load", "notifyCallback"};

    public ResultHandler() {
        super(Looper.getMainLooper());
    }

    public void sendResult(final int requestCode, final BaseTask task) {
        post(new Runnable() {
            @Override
            public void run() {
                deliver(requestCode, task);
            }
        });
    }

    private static void deliver(int requestCode, BaseTask task) {
        if (task instanceof OrderCreateTask) {
            OrderCreateTask orderTask = (OrderCreateTask) task;
            // Every other code, such as 1040, goes to deliverOrder.
            if (requestCode == 1551) {
                orderTask.deliverCreateList();
            } else {
                orderTask.deliverOrder();
            }
            return;
        }
        Method method = findDeliverMethod(task.getClass());
        if (method == null) {
            // A task with none of the names throws on the UI thread instead of silently losing its
            // result.
            throw new IllegalStateException(task.getClass().getName() + " has no deliver method");
        }
        try {
            method.invoke(task);
        } catch (InvocationTargetException e) {
            // Unwrapping keeps the delivery method's own exception type for the caller's stack.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method findDeliverMethod(Class<?> taskClass) {
        for (String name : DELIVER_METHODS) {
            try {
                // getMethod sees only public methods, inherited ones included, with no parameters.
                return taskClass.getMethod(name);
            } catch (NoSuchMethodException e) {
                // try the next name
            }
        }
        return null;
    }
}
