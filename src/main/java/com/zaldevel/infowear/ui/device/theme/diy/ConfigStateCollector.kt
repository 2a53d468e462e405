/*
 * Applies a watch face configuration read back from the device to the DIY dial screen held by the
 * activity. Loading states show or dismiss the activity's dialog. A successful result stores the
 * config on the activity, then marks which overlay, pointer and number font and location entries
 * match the files the watch reports as in use, by comparing MD5 strings of the local image or
 * binary data. The adapters and preview are refreshed only after all selection fields are written.
 * Any other result is ignored.
 */
package com.zaldevel.infowear.ui.device.theme.diy

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.ble.bean.DiyWatchFaceConfigBean
import com.zaldevel.ble.custom.DiyDialUtils
import com.zaldevel.ble.parsing.SendCmdState
import com.zaldevel.infowear.base.UiStateResult
import com.zaldevel.infowear.dialog.DialogUtils
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigStateCollector(private val activity: DiyDialActivity) :
	FlowCollector<UiStateResult<Pair<SendCmdState, DiyWatchFaceConfigBean>>> {
	override suspend fun emit(value: UiStateResult<Pair<SendCmdState, DiyWatchFaceConfigBean>>) {
		when (value) {
			is UiStateResult.Loading -> {
				if (value.loading) {
					DialogUtils.showDialog(activity, activity.dialog)
				} else {
					DialogUtils.dismissDialog(activity.dialog)
				}
			}

			is UiStateResult.Success -> {
				// Only the config half of the pair is used, and a null result or null config
				// leaves the screen unchanged.
				value.result?.second?.let {
					LogUtils.d("config:${GsonUtils.toJson(it)}")
					// An incoming config without function entries keeps the ones already on the
					// activity, because the previous list is copied into the new bean before it
					// replaces the old one.
					if (it.functionsConfigs.isNullOrEmpty()) {
						val functionsConfigs = activity.diyWatchFaceConfig?.functionsConfigs
						activity.diyWatchFaceConfig = it.apply {
							this.functionsConfigs = functionsConfigs
						}
					} else {
						activity.diyWatchFaceConfig = it
					}
					activity.refFunctionsAdapter()

					// backgroundFileConfig overlay
					if (activity.diyWatchFaceConfig?.backgroundFileConfig != null && !activity.diyWatchFaceConfig!!.backgroundFileConfig!!.watchFaceFiles.isNullOrEmpty()) {
						// The used file is the entry whose fileNumber equals usedFileNumber; if
						// several match the last one wins, and if none match the MD5 keeps its
						// initial value.
						var selectedMd5 = ""
						activity.diyWatchFaceConfig?.backgroundFileConfig?.watchFaceFiles?.forEach {
							if (it.fileNumber == activity.diyWatchFaceConfig?.backgroundFileConfig?.usedFileNumber) {
								selectedMd5 = it.backgroundOverlayMd5
								LogUtils.d("backgroundOverlayMd5 selectedMd5:$selectedMd5")
							}
						}
						// Each overlay's flag is recomputed from its own image MD5, but
						// overlaySelect is assigned only on a match, so with no match it keeps its
						// earlier value.
						activity.overlays.forEach { b ->
							b.isSelected = TextUtils.equals(selectedMd5, DiyDialUtils.getDiyBitmapMd5String(b.imgData))
							LogUtils.d("backgroundOverlayMd5 selectedMd5:${DiyDialUtils.getDiyBitmapMd5String(b.imgData)}")
							if (b.isSelected) {
								activity.overlaySelect = b
							}
						}
					}

					// pointerFileConfig pointer
					if (activity.diyWatchFaceConfig?.pointerFileConfig != null && !activity.diyWatchFaceConfig!!.pointerFileConfig!!.watchFaceFiles.isNullOrEmpty()) {
						var selectedMd5 = ""
						activity.diyWatchFaceConfig?.pointerFileConfig?.watchFaceFiles?.forEach {
							if (it.fileNumber == activity.diyWatchFaceConfig?.pointerFileConfig?.usedFileNumber) {
								selectedMd5 = it.fileMd5
								LogUtils.d("pointer selectedMd5:$selectedMd5")
							}
						}
						// Pointers are matched on the MD5 of their binary data, compared with the
						// file's fileMd5.
						activity.pointers.forEach { a ->
							a.isSelected = TextUtils.equals(selectedMd5, DiyDialUtils.getDiyBinBytesMd5(a.binData))
							if (a.isSelected) {
								activity.pointerSelect = a
							}
						}
					}

					// numberFileConfig number
					if (activity.diyWatchFaceConfig?.numberFileConfig != null && !activity.diyWatchFaceConfig!!.numberFileConfig!!.watchFaceFiles.isNullOrEmpty()) {
						var selectedNumberFontMd5 = ""
						var selectedNumberLoncationMd5 = ""
						// White is used when no file matches usedFileNumber; the three entries are
						// read later as red, green and blue.
						var selectedNumberColor = intArrayOf(255, 255, 255)
						activity.diyWatchFaceConfig?.numberFileConfig?.watchFaceFiles?.forEach {
							if (it.fileNumber == activity.diyWatchFaceConfig?.numberFileConfig?.usedFileNumber) {
								selectedNumberFontMd5 = it.numberFontMd5
								selectedNumberLoncationMd5 = it.numberLocationMd5
								selectedNumberColor = DiyDialUtils.getColorByRGBValue(it.numberColorHex)
								LogUtils.d("number selectedNumberFontMd5:$selectedNumberFontMd5")
								LogUtils.d("number selectedNumberLoncationMd5:$selectedNumberLoncationMd5")
								LogUtils.d("number selectedNumberColor:${GsonUtils.toJson(selectedNumberColor)}")
							}
						}
						var numberLocationName = ""
						var numberFontName = ""
						// The location image MD5 yields both the font name and the location name;
						// a later match overwrites an earlier one.
						activity.numberFonts.forEach { f ->
							f.locations.forEach { l ->
								if (TextUtils.equals(selectedNumberLoncationMd5, DiyDialUtils.getDiyBitmapMd5String(l.locationImg))) {
									numberFontName = l.fontName
									numberLocationName = l.locationName
									LogUtils.d(activity.TAG, "number fontName:${numberFontName},locationName:${numberLocationName}")
								}
							}
						}
						// Each font that has a location with the chosen name takes that location's
						// image as its fontImg, and only the font with the matched name has its
						// locations copied into numberLocationBeans.
						activity.numberFonts.forEach { f ->
							val locationBean = f.locations.firstOrNull { it.locationName == numberLocationName }
							if (locationBean != null && locationBean.locationImg != null) {
								f.fontImg = locationBean.locationImg!!
							}
							if (TextUtils.equals(f.fontName, numberFontName)) {
								f.isSelected = true
								activity.numberLocationBeans.clear()
								activity.numberLocationBeans.addAll(f.locations)
								activity.numberLocationBeans.forEach { l ->
									if (TextUtils.equals(l.locationName, numberLocationName)) {
										l.isSelected = true
										activity.numberSelect = l
										// This is the index within the list just rebuilt from this
										// font's locations.
										activity.numberSelectPosition = activity.numberLocationBeans.indexOf(l)
									} else {
										l.isSelected = false
									}
								}
							} else {
								f.isSelected = false
							}
						}
						activity.selectedRed = selectedNumberColor[0]
						activity.selectedGreen = selectedNumberColor[1]
						activity.selectedBlue = selectedNumberColor[2]
					}
					// These refreshes run even when none of the three sections above applied.
					activity.refOverlayAdapter()
					activity.refStyleAdapter()
					activity.refNumberFontAndLocation()
					activity.refFixedColorPickerItem()
					activity.refPreView()
				}
			}

			else -> {}
		}
	}
}
