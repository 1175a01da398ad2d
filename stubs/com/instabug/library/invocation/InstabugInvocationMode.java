// Stand-in for the Instabug SDK's InstabugInvocationMode.
package com.instabug.library.invocation;

public enum InstabugInvocationMode {
    NEW_FEEDBACK
}
