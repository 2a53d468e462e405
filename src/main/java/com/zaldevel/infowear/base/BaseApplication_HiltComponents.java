/*
 * Declares the Hilt/Dagger component tree for the app: one root singleton component and seven
 * child components for services, retained activity state, activities, view models, views,
 * fragments and views inside fragments. Each child is reached through a small module that names it
 * as a subcomponent and binds its concrete Builder to Hilt's generic builder interface. Hilt's
 * component managers can then build children without knowing these class names. Control runs from
 * SingletonC to ActivityRetainedC and ServiceC, from ActivityRetainedC to ActivityC and
 * ViewModelC, from ActivityC to FragmentC and ViewC, and from FragmentC to ViewWithFragmentC. Each
 * component implements the injector interfaces of the Android classes injected from it, so where a
 * class is listed decides which bindings it can reach: its own component's plus those of every
 * ancestor.
 */
package com.zaldevel.infowear.base;

import com.zaldevel.infowear.di.AppModule;
import com.zaldevel.infowear.receiver.CloseCameraReceiver_GeneratedInjector;
import com.zaldevel.infowear.service.MyNotificationsService_GeneratedInjector;
import com.zaldevel.infowear.ui.DeviceFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.HealthyFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.HomeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.MineFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.NewSportFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.WebViewActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.WelcomeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugClassicBleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugConnectActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugDialActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugFeedbackActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugFirewareUpgradeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugListActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugLogDecodingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugLongConnectActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugLoopConnectActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugMultiThreadNoticeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugNewDialActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugNewDialSendActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugNewDialTestActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugNoticeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugRawParsingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.DebugWeatherActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.DebugCheckCircleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.DebugCircleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.DebugCircleInfoActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.DebugCreateCircleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.DebugJoinCircleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.DebugMyCircleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.DebugSearchCircleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.DebugVoiceCircleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.debug.circle.viewmodel.CircleModel_HiltModules;
import com.zaldevel.infowear.ui.device.AboutDeviceActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.DeviceManageActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.DeviceSetActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.DeviceSettingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.HealthMonitorActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.SettingsSearchActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.backgroundpermission.BackgroundDetailsActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.backgroundpermission.BackgroundPermissionMainActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.backgroundpermission.KeepaliveActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.devicecontrol.AppScoreFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.device.devicecontrol.EnableDeviceActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.devicecontrol.GuideConfigFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.device.devicecontrol.NotEnabledActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.devicecontrol.UnBindDeviceActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.scan.BindDeviceActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.scan.BindSppDeviceActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.scan.HClientScanDeviceActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.scan.ScanCodeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.scan.ScanDeviceActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.bo.BloodOxygenSettingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.contacts.AddContactActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.contacts.ContactsActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.contacts.SosContactsActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.heartrate.HeartRateSettingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.more.AgpsUpdateActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.more.ApplicationSortActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.more.DoNotDisturbActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.more.LanguageSetActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.more.LightSetActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.more.ScreenDisplayActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.more.ShortReplyActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.notify.MsgNotifySetActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.notify.NotifyOtherSetActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.remind.AddAlarmClockActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.remind.AddEventActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.remind.CallSettingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.remind.ClockEventReminderActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.remind.RemindSetActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.remind.ReminderActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.sleep.SleepSettingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.sportmode.AddSportModeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.sportmode.SportsModeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.stress.StressSetActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.worldclock.AddWorldClockActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.setting.worldclock.WorldClockActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.DialCenterActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.DialCollectActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.DialTypeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.MyDialActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.MyDialCenterActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.deprecated.DialMoreActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBerryActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.details.DialDetailsByBleActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.diy.DiyDialActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.theme.diy.FunctionSelectActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.weather.WeatherActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.weather.WeatherCitySearchActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.device.wristbright.WristBrightActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.ecg.EcgActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.ecg.EcgDetailsActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.ecg.EcgMeasureActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.ecg.EcgReportActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.BaseHistoryActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.CaloriesHistoryActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.DailyDataActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.DailyDataDetailsActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.EffectiveStandActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.HeartRateActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.HeartRateHistoryActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.OfflineBloodOxygenActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.SleepHistoryActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.StepHistoryActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.womenhealth.WomenHealthActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.healthy.history.womenhealth.WomenPeriodSettingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.FindPassWordActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.LoginActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.LoginHomeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.privacy.PrivacyHomeActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.privacy.PrivacyPolicyActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.privacy.PrivacyStatementActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.privacy.PrivacyStatementByZhActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.privacy.UseAgreementActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.login.register.RegisterActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.region.SelectRegionActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.MapPlaybackActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.MapSportActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportChartFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportCountDownActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportDataActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportDetailsFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportFeelingFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportLocusFragment_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportNotesActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportRecordActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportShareActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.sport.SportSingleDataActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.ImgPreviewActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.MedalActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.MsgCenterActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.MsgDetailsActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.MsgFeedbackActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.PersonalInfoActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.QAActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.QuestionFeedbackActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.TargetSettingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.UnitSettingActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.UserInfoActivity_GeneratedInjector;
import com.zaldevel.infowear.ui.user.WriteOffActivity_GeneratedInjector;
import com.zaldevel.infowear.viewmodel.DailyModel_HiltModules;
import com.zaldevel.infowear.viewmodel.DeviceModel_HiltModules;
import com.zaldevel.infowear.viewmodel.EcgModel_HiltModules;
import com.zaldevel.infowear.viewmodel.MsgNotifyModel_HiltModules;
import com.zaldevel.infowear.viewmodel.SportModel_HiltModules;
import com.zaldevel.infowear.viewmodel.UserModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holder for the component tree; only its nested types matter. Each of the seven builder modules
 * below is installed in exactly one parent, which fixes the parent–child shape described for each
 * component.
 */
public final class BaseApplication_HiltComponents {
  /**
   * Private so the holder cannot be instantiated; it carries no instance state.
   */
  private BaseApplication_HiltComponents() {
  }

  @Component(
      modules = {
          AppModule.class,
          AppModule.BindsModule.class,
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BaseApplication_GeneratedInjector,
      CloseCameraReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in SingletonC, this module makes ServiceC a child of the root; installing it
   * elsewhere would move ServiceC under that component and change which bindings services can see.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps the concrete ServiceC.Builder to ServiceComponentBuilder, the type the root returns
     * through ServiceComponentBuilderEntryPoint; without it the root has no binding for that type
     * and Dagger rejects the graph.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Child of the root for services; MyNotificationsService is the only class injected from it. It
   * installs no modules and declares no scope, so what a service gets comes from the root's
   * bindings, and scoped bindings cannot be placed here.
   */
  @Subcomponent
  public abstract static class ServiceC implements MyNotificationsService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    /**
     * Builder that Hilt's service manager obtains through the root; it adds no methods, taking its
     * whole contract from ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Installed in SingletonC, so ActivityRetainedC hangs directly off the root. Under Hilt's
   * lifecycle it survives configuration changes that recreate an activity, while the ActivityC
   * built beneath it does not.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Maps ActivityRetainedC.Builder to the generic type that the root hands out through
     * ActivityRetainedComponentBuilderEntryPoint.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC its child; activities can therefore
   * reach the retained component's lifecycle and saved-state bindings along with the root's.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Lets ActivityComponentManager obtain an ActivityC builder through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC, not its child:
   * view models can use retained and root bindings but never activity or fragment ones.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelC.Builder to ViewModelComponentBuilder, the type Hilt's view-model factory
     * uses to create a ViewModelC before building a view model.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC sits under an activity; views injected through it see
   * activity bindings but nothing from any fragment.
   */
  @Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Lets ViewComponentManager get a ViewC builder through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC a child of the activity component; every fragment
   * therefore sees its host activity's bindings.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets FragmentComponentManager get a FragmentC builder through ActivityC's
     * FragmentComponentBuilderEntryPoint.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC sits below a fragment and is the deepest
   * level of the tree.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets ViewComponentManager build a ViewWithFragmentC through FragmentC's
     * ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CircleModel_HiltModules.KeyModule.class,
          DailyModel_HiltModules.KeyModule.class,
          DeviceModel_HiltModules.KeyModule.class,
          EcgModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MsgNotifyModel_HiltModules.KeyModule.class,
          SportModel_HiltModules.KeyModule.class,
          UserModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder the root returns through ActivityRetainedComponentBuilderEntryPoint; like every
    // builder here it declares nothing of its own.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for activities, built from an ActivityRetainedC. Every activity whose injector
   * interface is listed below is injected from it, and a newly injected activity needs its
   * interface added here, since a component only offers injection for interfaces it implements.
   * HiltWrapper_ActivityModule supplies activity-level bindings. The default view-model factory
   * module, together with ActivityEntryPoint and ActivityCreatorEntryPoint, gives activities their
   * view-model factory. It declares no scope, so bindings given an activity scope cannot be
   * installed here.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements HomeActivity_GeneratedInjector,
      WebViewActivity_GeneratedInjector, WelcomeActivity_GeneratedInjector,
      DebugActivity_GeneratedInjector, DebugClassicBleActivity_GeneratedInjector,
      DebugConnectActivity_GeneratedInjector, DebugDialActivity_GeneratedInjector,
      DebugFeedbackActivity_GeneratedInjector, DebugFirewareUpgradeActivity_GeneratedInjector,
      DebugListActivity_GeneratedInjector, DebugLogDecodingActivity_GeneratedInjector,
      DebugLongConnectActivity_GeneratedInjector, DebugLoopConnectActivity_GeneratedInjector,
      DebugMultiThreadNoticeActivity_GeneratedInjector, DebugNewDialActivity_GeneratedInjector,
      DebugNewDialSendActivity_GeneratedInjector, DebugNewDialTestActivity_GeneratedInjector,
      DebugNoticeActivity_GeneratedInjector, DebugRawParsingActivity_GeneratedInjector,
      DebugWeatherActivity_GeneratedInjector, DebugCheckCircleActivity_GeneratedInjector,
      DebugCircleActivity_GeneratedInjector, DebugCircleInfoActivity_GeneratedInjector,
      DebugCreateCircleActivity_GeneratedInjector, DebugJoinCircleActivity_GeneratedInjector,
      DebugMyCircleActivity_GeneratedInjector, DebugSearchCircleActivity_GeneratedInjector,
      DebugVoiceCircleActivity_GeneratedInjector, AboutDeviceActivity_GeneratedInjector,
      DeviceManageActivity_GeneratedInjector, DeviceSetActivity_GeneratedInjector,
      DeviceSettingActivity_GeneratedInjector, HealthMonitorActivity_GeneratedInjector,
      SettingsSearchActivity_GeneratedInjector, BackgroundDetailsActivity_GeneratedInjector,
      BackgroundPermissionMainActivity_GeneratedInjector, KeepaliveActivity_GeneratedInjector,
      EnableDeviceActivity_GeneratedInjector, NotEnabledActivity_GeneratedInjector,
      UnBindDeviceActivity_GeneratedInjector, BindDeviceActivity_GeneratedInjector,
      BindSppDeviceActivity_GeneratedInjector, HClientScanDeviceActivity_GeneratedInjector,
      ScanCodeActivity_GeneratedInjector, ScanDeviceActivity_GeneratedInjector,
      BloodOxygenSettingActivity_GeneratedInjector, AddContactActivity_GeneratedInjector,
      ContactsActivity_GeneratedInjector, SosContactsActivity_GeneratedInjector,
      HeartRateSettingActivity_GeneratedInjector, AgpsUpdateActivity_GeneratedInjector,
      ApplicationSortActivity_GeneratedInjector, DoNotDisturbActivity_GeneratedInjector,
      LanguageSetActivity_GeneratedInjector, LightSetActivity_GeneratedInjector,
      ScreenDisplayActivity_GeneratedInjector, ShortReplyActivity_GeneratedInjector,
      MsgNotifySetActivity_GeneratedInjector, NotifyOtherSetActivity_GeneratedInjector,
      AddAlarmClockActivity_GeneratedInjector, AddEventActivity_GeneratedInjector,
      CallSettingActivity_GeneratedInjector, ClockEventReminderActivity_GeneratedInjector,
      RemindSetActivity_GeneratedInjector, ReminderActivity_GeneratedInjector,
      SleepSettingActivity_GeneratedInjector, AddSportModeActivity_GeneratedInjector,
      SportsModeActivity_GeneratedInjector, StressSetActivity_GeneratedInjector,
      AddWorldClockActivity_GeneratedInjector, WorldClockActivity_GeneratedInjector,
      DialCenterActivity_GeneratedInjector, DialCollectActivity_GeneratedInjector,
      DialTypeActivity_GeneratedInjector, MyDialActivity_GeneratedInjector,
      MyDialCenterActivity_GeneratedInjector, DialMoreActivity_GeneratedInjector,
      DialDetailsByBerryActivity_GeneratedInjector, DialDetailsByBleActivity_GeneratedInjector,
      DiyDialActivity_GeneratedInjector, FunctionSelectActivity_GeneratedInjector,
      WeatherActivity_GeneratedInjector, WeatherCitySearchActivity_GeneratedInjector,
      WristBrightActivity_GeneratedInjector, EcgActivity_GeneratedInjector,
      EcgDetailsActivity_GeneratedInjector, EcgMeasureActivity_GeneratedInjector,
      EcgReportActivity_GeneratedInjector, BaseHistoryActivity_GeneratedInjector,
      CaloriesHistoryActivity_GeneratedInjector, DailyDataActivity_GeneratedInjector,
      DailyDataDetailsActivity_GeneratedInjector, EffectiveStandActivity_GeneratedInjector,
      HeartRateActivity_GeneratedInjector, HeartRateHistoryActivity_GeneratedInjector,
      OfflineBloodOxygenActivity_GeneratedInjector, SleepHistoryActivity_GeneratedInjector,
      StepHistoryActivity_GeneratedInjector, WomenHealthActivity_GeneratedInjector,
      WomenPeriodSettingActivity_GeneratedInjector, FindPassWordActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector, LoginHomeActivity_GeneratedInjector,
      PrivacyHomeActivity_GeneratedInjector, PrivacyPolicyActivity_GeneratedInjector,
      PrivacyStatementActivity_GeneratedInjector, PrivacyStatementByZhActivity_GeneratedInjector,
      UseAgreementActivity_GeneratedInjector, RegisterActivity_GeneratedInjector,
      SelectRegionActivity_GeneratedInjector, MapPlaybackActivity_GeneratedInjector,
      MapSportActivity_GeneratedInjector, SportCountDownActivity_GeneratedInjector,
      SportDataActivity_GeneratedInjector, SportNotesActivity_GeneratedInjector,
      SportRecordActivity_GeneratedInjector, SportShareActivity_GeneratedInjector,
      SportSingleDataActivity_GeneratedInjector, ImgPreviewActivity_GeneratedInjector,
      MedalActivity_GeneratedInjector, MsgCenterActivity_GeneratedInjector,
      MsgDetailsActivity_GeneratedInjector, MsgFeedbackActivity_GeneratedInjector,
      PersonalInfoActivity_GeneratedInjector, QAActivity_GeneratedInjector,
      QuestionFeedbackActivity_GeneratedInjector, TargetSettingActivity_GeneratedInjector,
      UnitSettingActivity_GeneratedInjector, UserInfoActivity_GeneratedInjector,
      WriteOffActivity_GeneratedInjector, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Builder reached through ActivityRetainedC's ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component created for view models under an ActivityRetainedC. The seven BindsModule entries
   * contribute the view-model bindings that ViewModelFactoriesEntryPoint exposes to
   * HiltViewModelFactory, and the HiltViewModelFactory module adds what that factory needs inside
   * this component. It is a sibling of ActivityC, so no view model can be given an activity or
   * fragment binding.
   */
  @Subcomponent(
      modules = {
          CircleModel_HiltModules.BindsModule.class,
          DailyModel_HiltModules.BindsModule.class,
          DeviceModel_HiltModules.BindsModule.class,
          EcgModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MsgNotifyModel_HiltModules.BindsModule.class,
          SportModel_HiltModules.BindsModule.class,
          UserModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Builder that HiltViewModelFactory receives through the ViewModelComponentBuilder binding
    // above.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Component for views attached directly to an activity; it installs no modules and implements no
   * injector interfaces, so none of the app classes listed in this file are injected from it. It
   * still has to exist for ViewComponentManager to build one on demand.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder returned to ViewComponentManager through ActivityC's ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component for fragments, built under ActivityC; the ten fragments whose injector interfaces
   * are listed are injected from it and so see fragment, activity, retained and root bindings.
   * FragmentEntryPoint gives fragments the default view-model factory, and
   * ViewWithFragmentComponentBuilderEntryPoint hands out builders for views hosted inside a
   * fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements DeviceFragment_GeneratedInjector,
      HealthyFragment_GeneratedInjector, MineFragment_GeneratedInjector,
      NewSportFragment_GeneratedInjector, AppScoreFragment_GeneratedInjector,
      GuideConfigFragment_GeneratedInjector, SportChartFragment_GeneratedInjector,
      SportDetailsFragment_GeneratedInjector, SportFeelingFragment_GeneratedInjector,
      SportLocusFragment_GeneratedInjector, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Builder reached through ActivityC's FragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Deepest component, for views hosted in a fragment; it installs no modules and implements no
   * injector interfaces, so a view built here sees only what its fragment, activity, retained and
   * root ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder reached through FragmentC's ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }
}
