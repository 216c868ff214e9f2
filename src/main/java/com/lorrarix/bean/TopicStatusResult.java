/*
 * A ListResult that also holds a TrendTopic in a public field.
 */
package com.lorrarix.bean;

public class TopicStatusResult extends ListResult {

    public TrendTopic topic;
}
