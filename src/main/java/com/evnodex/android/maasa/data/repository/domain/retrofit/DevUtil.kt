package com.evnodex.android.maasa.data.repository.domain.retrofit

import okhttp3.OkHttpClient

// No-op: the builder is returned unchanged
fun OkHttpClient.Builder.enableLogging(): OkHttpClient.Builder = this

// No-op: the builder is returned unchanged
fun OkHttpClient.Builder.acceptAllSSL(): OkHttpClient.Builder {
    // The builder is returned so call chains stay the same either way.
    return this
}
