/*
 * A BaseBean subtype that adds no members of its own.
 */
package com.ai.model.contacts;

public class GroupEmpBean extends BaseBean {
}
