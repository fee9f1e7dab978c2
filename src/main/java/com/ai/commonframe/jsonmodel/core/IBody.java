/*
 * Common base for message bodies. Jackson stores each body's full class name under "@class" and
 * uses it to rebuild the right subclass.
 */
package com.ai.commonframe.jsonmodel.core;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonTypeInfo;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, use = JsonTypeInfo.Id.CLASS, property = "@class")
public abstract class IBody implements Serializable {
}
