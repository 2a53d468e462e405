/*
 * Declares a Serializable class with no fields or methods of its own.
 */
package com.zaldevel.ble.bean.berry;

import java.io.Serializable;

public class BerryMultipleLogsInfoBean implements Serializable {

}
