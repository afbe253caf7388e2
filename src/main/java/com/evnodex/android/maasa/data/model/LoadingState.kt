package com.evnodex.android.maasa.data.model

/**
 * Idle and Finished are singletons. Only Loading carries a progress percent.
 */
sealed class LoadingState {
    object Idle : LoadingState()
    class Loading(val percent: Float) : LoadingState()
    object Finished : LoadingState()
}
