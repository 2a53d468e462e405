package com.zaldevel.infowear.ui.device.bean

/**
 * What the bound watch supports, by group, as stored under DEVICE_SETTING (JSON, keys as the field
 * names). A missing group or flag reads as not supported.
 */
class DeviceSettingBean {
    var dataRelated = DataRelated()
    var functionRelated = FunctionRelated()
    var reminderRelated = ReminderRelated()
    var settingsRelated = SettingsRelated()

    /** Health data the watch records. */
    class DataRelated {
        var nap = false
        var continuous_pressure = false
        var run = false
    }

    /** Functions of the watch. */
    class FunctionRelated {
        var AGPS = false
        var contacts = false
        var favorite_contacts_v2 = false
        var weather = false
        var diy = false
        var find_device = false
        var power_saving_mode = false
        var shake_and_shake_to_take_pictures = false

        /** The same flag as AGPS, under the spelling some screens use. */
        val aGPS: Boolean
            @JvmName("aGpsValue") get() = AGPS
    }

    /** Reminders the watch gives. */
    class ReminderRelated {
        var heart_rate_warning = false
        var notification = false
        var alarm_clock = false
        var aod_reminder = false
        var bt_reminder = false
        var drink_water = false
        var event_reminder = false
        var hand_washing_reminder = false
        var quick_reply = false
        var reminder_to_take_medicine = false
        var sedentary = false
    }

    /** Settings the watch offers. */
    class SettingsRelated {
        var application_list_sorting = false
        var bright_adjustment = false
        var bright_screen_time = false
        var card_sort_list = false
        var continuous_blood_oxygen_switch = false
        var continuous_heart_rate_switch = false
        var cover_the_screen_off = false
        var dial_installation_completed = false
        var do_not_disturb = false
        var double_click_to_brighten_the_screen = false
        var familiar_with_not_turning_on_the_screen = false
        var language = false
        var multi_sport_sorting = false
        var off_screen_display = false
        var only_lock_screen_notification = false
        var raise_your_wrist_to_brighten_the_screen = false
        var sleep_rapid_eye_movement_switch = false
        var sos = false
        var stay_active = false
        var strava = false
        var vibration_adjustment = false
        var world_clock = false
    }
}
