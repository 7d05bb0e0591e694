/*
 * Turns sensor readings into a shake gesture for a subclass, which supplies randomPure. Readings
 * are compared no more often than every 100 ms, and per-axis changes of at least 1 add up in
 * totalShake. Once the total reaches 200, randomPure runs, the phone vibrates for 200 ms and all
 * state resets.
 */
package com.obladex.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

/**
 * 检测摇动的detector
 */
public abstract class ShakeDetector implements SensorEventListener{
	
	private long duration = 100;
	private long lastTime;
	
	/** 摇动的值 */
	private float lastX;
	private float lastY;
	private float lastZ;
	
	/** 摇动到多大时产生动作 */
	private float swithValue = 200;
	private float totalShake;
	
	private Context context;
	
	private Vibrator vibrator;		//振动器
	
	public ShakeDetector(Context context) {
		this.context = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		init();
	}
	
	/** 开始随机 */
	protected abstract void randomPure();
	
	private void init(){
		lastX = 0;
		lastY = 0;
		lastZ = 0;
		lastTime = 0;
		totalShake = 0;
	}
	
	/**
	 * 震动
	 */
	private void vibrator() {
		// Needs the VIBRATE permission.
		vibrator.vibrate(200);
    }
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// The first reading after a reset only seeds the baseline, so it adds nothing.
		if (lastTime == 0) {
			lastX = event.values[SensorManager.DATA_X];
			lastY = event.values[SensorManager.DATA_Y];
			lastZ = event.values[SensorManager.DATA_Z];
			lastTime = System.currentTimeMillis();
		}
		long newTime = System.currentTimeMillis();
		if(newTime - lastTime > duration)
	     {
			 float newX = event.values[SensorManager.DATA_X];
			 float newY = event.values[SensorManager.DATA_Y];
			 float newZ = event.values[SensorManager.DATA_Z];
			 /** 小于1的变化不算作摇动 */
			 float changeX = Math.abs(newX - lastX) < 1 ? 0 : Math.abs(newX - lastX) ;
			 float changeY = Math.abs(newY - lastY) < 1 ? 0 : Math.abs(newY - lastY) ;
			 float changeZ = Math.abs(newZ - lastZ) < 1 ? 0 : Math.abs(newZ - lastZ);
			 float changeTemp =  changeX+changeY+changeZ;
			 // A still reading resets the total and lastTime, so slow drift never builds up; the
			 // next event seeds a new baseline.
			 if (changeTemp == 0) {
				 init();
			 }
			 // For axis changes of 0.5, 3 and 4 this adds 7, since the 0.5 is dropped.
			 totalShake = totalShake + changeTemp ;
			 /** 大于 swithValue 了就开始随机 */
			 if (totalShake >= swithValue) {
				 /** 添加震动效果，清空上次的数值重新来监听 */
				 randomPure();
				 vibrator();
				 init();
			 } 
			 /** 反之就继续刷新值 */
			 else
			 {
				 lastX = event.values[SensorManager.DATA_X];
				 lastY = event.values[SensorManager.DATA_Y];
				 lastZ = event.values[SensorManager.DATA_Z];
				 lastTime = System.currentTimeMillis();
			 }
         }
	}

}
