/*
 * Empty Serializable base whose only member is a public serialVersionUID.
 */
package com.obladex.model;

import java.io.Serializable;

/**
 * <p>
 * 基础实体类
 * </p>
 */
public class BaseModel implements Serializable {

	public static final long serialVersionUID = 1l;

}
