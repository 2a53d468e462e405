package com.zaldevel.infowear.viewmodel;

/**
 * A class to access the key used to bind multibindings.
 */
public final class MsgNotifyModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must match MsgNotifyModel's fully qualified name; change it if the class moves.
   */
  public static String lazyClassKeyName = "com.zaldevel.infowear.viewmodel.MsgNotifyModel";

  static MsgNotifyModel keepFieldType = null;
}
