package com.velsanor.workpoint;

/** The more page's 退出系统: the same confirmation as Exit. */
public class ExitFromSettings extends Exit {
}
