/*
 * Dagger module that declares FishApplication as an injection target and supplies no bindings.
 */
package com.telronix.android.module;

import com.telronix.android.base.FishApplication;

import dagger.Module;

@Module(
        injects = {
                FishApplication.class
        }
)
public class AppModule {
}
