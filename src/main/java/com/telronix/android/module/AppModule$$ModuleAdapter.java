/*
 * Describes AppModule to the Dagger 1 runtime: it names FishApplication as the one type whose
 * members this module may inject, and creates the module on request.
 */
package com.telronix.android.module;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link AppModule}.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  private static final String[] INJECTS = { "members/com.telronix.android.base.FishApplication", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AppModule$$ModuleAdapter() {
    // The flags mean that the module does not override other bindings, is complete, and is not a
    // library; it includes no other modules and asks for no static injection.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public AppModule newModule() {
    return new AppModule();
  }
}
