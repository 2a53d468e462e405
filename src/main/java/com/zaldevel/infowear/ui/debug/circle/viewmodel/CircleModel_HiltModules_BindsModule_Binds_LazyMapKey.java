/*
 * Holds the class name that serves as the lazy map key for the CircleModel binding.
 */
package com.zaldevel.infowear.ui.debug.circle.viewmodel;

public final class CircleModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel" ;

  /**
   * Typed field that is always null; it only keeps a reference to the CircleModel type.
   */
  static CircleModel keepFieldType = null;
}
