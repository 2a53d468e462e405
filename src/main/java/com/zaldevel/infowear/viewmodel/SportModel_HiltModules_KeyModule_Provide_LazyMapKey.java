package com.zaldevel.infowear.viewmodel;

/**
 * A class to access the key used to bind multibindings.
 */
public final class SportModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match SportModel's fully qualified name; change it if the class moves.
   */
  public static String lazyClassKeyName = "com.zaldevel.infowear.viewmodel.SportModel";

  static SportModel keepFieldType = null;
}
