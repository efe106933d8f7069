/*
 * Provides the main Retrofit: Gson for bodies, the given OkHttpClient, and the base address from a
 * string resource read through BaseApplication.context, which must already be set. Retrofit
 * rejects a base address whose path lacks a trailing slash.
 */
package com.prirolin.truefree.common.di

import com.prirolin.truefree.R
import com.prirolin.truefree.base.BaseApplication
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class DINetworkModule {

    /**
     * The server's address is the app's setting server_base_url.
     */
    @Provides
    fun provideMainRetrofit(okHttpClient: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(BaseApplication.context.getString(R.string.server_base_url))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
