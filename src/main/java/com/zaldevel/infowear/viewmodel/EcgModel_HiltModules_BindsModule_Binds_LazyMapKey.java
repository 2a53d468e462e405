package com.zaldevel.infowear.viewmodel;

/**
 * A class to access the key used to bind multibindings.
 */
public final class EcgModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match EcgModel's fully qualified name; change it if the class moves.
   */
  public static String lazyClassKeyName = "com.zaldevel.infowear.viewmodel.EcgModel";

  static EcgModel keepFieldType = null;
}
