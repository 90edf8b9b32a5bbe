package com.velsanor.workpoint;

/** An event that a contact-tree row may carry (InfoBean); nothing fills it yet. */
public class Class_Eventinfo {
}
