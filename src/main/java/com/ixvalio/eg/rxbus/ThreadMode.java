/*
 * Enumerates three thread choices: calling thread, main thread, or new thread.
 */
package com.ixvalio.eg.rxbus;

public enum ThreadMode {
    CURRENT_THREAD,
    MAIN,
    NEW_THREAD,
}
