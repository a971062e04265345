/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.ixlerel.yzgp.common;

public class EMS_Details_Service {}
