package com.zaldevel.infowear.viewmodel;

/**
 * A class to access the key used to bind multibindings.
 */
public final class DailyModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match DailyModel's fully qualified name; change it if the class moves.
   */
  public static String lazyClassKeyName = "com.zaldevel.infowear.viewmodel.DailyModel";

  static DailyModel keepFieldType = null;
}
