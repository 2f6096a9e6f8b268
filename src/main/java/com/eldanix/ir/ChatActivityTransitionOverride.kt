/*
 * Exposes ChatActivity's overrideActivityTransition as a static method callable from Java.
 */
package com.eldanix.ir

object ChatActivityTransitionOverride {
    @JvmStatic
    fun overrideActivityTransition(chatActivity: ChatActivity, overrideType: Int, enterAnim: Int, exitAnim: Int) {
        chatActivity.overrideActivityTransition(overrideType, enterAnim, exitAnim)
    }
}
