package com.zaldevel.ble.callback;

import com.zaldevel.ble.bean.FamilyContactListBean;
import java.util.List;

/**
 * Family contacts on the watch, and those still without avatar.
 */
public interface FamilyContactListCallback {

    void onFamilyContactResult(FamilyContactListBean bean);

    void onLostAvatarFamilyContactResult(List<FamilyContactListBean.FamilyContactBean> list);
}
