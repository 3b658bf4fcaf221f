/*
 * Empty class with no fields or methods.
 */
package com.cyvivio;

public class DataBindingTriggerClass {
}
