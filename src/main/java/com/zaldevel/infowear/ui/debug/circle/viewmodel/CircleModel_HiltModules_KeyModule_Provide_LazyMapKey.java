/*
 * Holds the class name that serves as the lazy map key for the CircleModel key-set entry.
 */
package com.zaldevel.infowear.ui.debug.circle.viewmodel;

public final class CircleModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel" ;

  static CircleModel keepFieldType = null;
}
