package com.ai.model.contacts;

import java.io.Serializable;

/**
 * 基类
 */
public class BaseBean implements Serializable {
}
