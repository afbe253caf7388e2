package com.evnodex.android.maasa.data.model

/**
 * Idle and Finished are singletons. Only Loading carries a progress, a fraction from 0 to 1.
 */
sealed class LoadingState {
    object Idle : LoadingState()
    class Loading(val progress: Float) : LoadingState()
    object Finished : LoadingState()
}
