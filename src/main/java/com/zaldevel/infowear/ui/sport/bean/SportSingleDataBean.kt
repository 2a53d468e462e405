/*
 * Describes one data item with four text fields, an image id and a checked flag, and can be copied
 * through clone and sent through a Parcel. writeToParcel and createFromParcel must keep the same
 * field order, because a Parcel is read back sequentially.
 */
package com.zaldevel.infowear.ui.sport.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 单个运动数据项
 */
data class SportSingleDataBean(
    var index: Int = -1,
    var dataType: Int = 0,
    var describe: String = "",//描述
    var title: String = "",//标题
    var value: String = "",//数据
    var unit: String = "",//单位
    var imgId: Int = 0,
    var isChecked: Boolean = false
) : Parcelable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone gives a shallow copy, so the copy shares the same String instances.
        return super.clone()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeInt(dataType)
        dest.writeString(describe)
        dest.writeString(title)
        dest.writeString(value)
        dest.writeString(unit)
        dest.writeInt(imgId)
        // The Boolean is stored as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (isChecked) 1 else 0)
    }

    class Creator : Parcelable.Creator<SportSingleDataBean> {
        override fun createFromParcel(parcel: Parcel): SportSingleDataBean {
            return SportSingleDataBean(
                index = parcel.readInt(),
                dataType = parcel.readInt(),
                describe = parcel.readString()!!,
                title = parcel.readString()!!,
                value = parcel.readString()!!,
                unit = parcel.readString()!!,
                imgId = parcel.readInt(),
                isChecked = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SportSingleDataBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SportSingleDataBean> = Creator()
    }
}
