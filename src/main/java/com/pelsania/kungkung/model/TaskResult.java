/*
 * Bundles a result code, a message, an untyped payload and an int response code in public fields.
 */
package com.pelsania.kungkung.model;

public class TaskResult {
    public String resultCode;
    public String resultMsg;
    public Object resultObj;
    public int responseCode;
}
