/*
 * Holds one contact's name and phone number plus a mutable selection flag.
 */
package com.zaldevel.infowear.ui.device.bean

data class ContactsItem(var name: String, var phone: String, var isChecked: Boolean)
