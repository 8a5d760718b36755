/*
 * Declares the Dagger component that joins five modules into one object graph. Each activity,
 * fragment, view model or service passes itself to the matching inject overload, and the member
 * injectors, such as the ones for AppUpdateActivity and CNFragment, then fill its injected fields.
 * Those fields stay null until the call runs, so each object must inject itself before it reads
 * them. workerFactory is the only accessor that returns a value instead of filling fields.
 */
package lib.milvik.dagger;

import androidx.work.WorkerFactory;

import dagger.Component;

import lib.milvik.askadoctor.AADBottomSheetFragment;
import lib.milvik.askadoctor.AADBottomSheetFragmentBangladesh;
import lib.milvik.askadoctor.home.new_question.NewQuestionFragment;
import lib.milvik.askadoctor.home.new_question.NewQuestionViewModel;
import lib.milvik.auditreferrer.ReferralAuditService;
import lib.milvik.authentication.customauth.CustomAuthFragment;
import lib.milvik.base.BaseFragment;
import lib.milvik.common.AppUpdateActivity;
import lib.milvik.common.WebviewActivity;
import lib.milvik.consultationnotes.CNFragment;
import lib.milvik.consultationnotes.CNViewModel;
import lib.milvik.doctorprofile.DoctorListViewModel;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsFragment;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsViewModel;
import lib.milvik.findnearest.fnfacilitylist.FNListFragment;
import lib.milvik.findnearest.fnfacilitylist.FNListViewModel;
import lib.milvik.findnearest.fntopics.FNTopicFragment;
import lib.milvik.findnearest.fntopics.FNTopicViewModel;
import lib.milvik.firebaseregistration.FirebaseRegTokenUpdateService;
import lib.milvik.healthprogram.HealthProgramActivity;
import lib.milvik.healthprogram.HealthProgramViewModel;
import lib.milvik.healthprogram.HealthProgramWorkManager;
import lib.milvik.healthquestions.hqdetails.HQDetailsViewModel;
import lib.milvik.healthquestions.hqtopic.HQTopicFragment;
import lib.milvik.healthquestions.hqtopic.HQTopicViewModel;
import lib.milvik.login.loginenternumber.LoginEnterNumberFragment;
import lib.milvik.login.loginenternumber.LoginEnterNumberViewModel;
import lib.milvik.login.loginselectlang.LoginLangSelectionFragment;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberFragment;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberViewModel;
import lib.milvik.mypolicy.MyPolicyFragment;
import lib.milvik.policycard.PolicyCardViewModel;
import lib.milvik.profiledetails.ProfileDetailsFragment;
import lib.milvik.settings.MySettingsDialogFragment;
import lib.milvik.settings.MySettingsFragment;
import lib.milvik.splashscreen.SplashFragment;
import lib.milvik.splashscreen.SplashViewModel;
import lib.milvik.subhome.SubhomeFragment;
import lib.milvik.subhome.SubhomeViewModel;
import lib.milvik.talktodoctor.TalkToDoctorFragment;
import lib.milvik.talktodoctor.chat.ChatConsultationFragment;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatFragment;
import lib.milvik.talktodoctor.chat.chatform.CCFormFragment;
import lib.milvik.talktodoctor.chat.chatform.CCFormViewModel;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditJobService;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditService;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowFragment;
import lib.milvik.userregistration.UserRegistrationFragment;
import lib.milvik.userregistration.UserRegistrationViewModel;
import lib.milvik.utils.UtilServices;

/**
 * Bindings come from the listed modules plus classes with inject constructors. If an injected
 * field needs a type that none of them binds, Dagger rejects the component at build time. The
 * scope annotation lets bindings marked with the same scope be kept as one instance per component.
 */
@ApplicationScope
@Component(modules = { AppModule.class, NetworkModule.class, InteractorModule.class,
    CommonModules.class, DataListenerModule.class })
public interface AppComponent {
  // The factory WorkManager creates the app's workers with (BaseApplication hands it on).
  WorkerFactory workerFactory();

  // The overload is picked by the argument's static type. A subclass passed through a supertype
  // variable uses the supertype's overload and receives only the fields that type declares.
  void inject(AADBottomSheetFragment aadBottomSheetFragment);

  void inject(AADBottomSheetFragmentBangladesh aadBottomSheetFragmentBangladesh);

  void inject(NewQuestionFragment newQuestionFragment);

  // The ViewModel overloads work like the others: the view model's injected fields, such as the
  // mDataListener of CNViewModel, are empty until this method is called on it.
  void inject(NewQuestionViewModel newQuestionViewModel);

  // Android constructs services itself, so Dagger cannot use constructor injection for them and
  // fills their fields through this method instead.
  void inject(ReferralAuditService referralAuditService);

  void inject(CustomAuthFragment customAuthFragment);

  // A BaseFragment subclass that declares fields of its own, such as CNFragment, needs its own
  // overload. That overload's injector also fills the BaseFragment field through the base helper.
  void inject(BaseFragment baseFragment);

  // For this activity and for WebviewActivity, injection sets only the prefManager field, taken
  // from the PrefManager binding in CommonModules.
  void inject(AppUpdateActivity appUpdateActivity);

  void inject(WebviewActivity webviewActivity);

  void inject(CNFragment cnFragment);

  // The CNViewModel listener comes from the CN factory in DataListenerModule, which builds a new
  // CNDataservice on each request unless the binding is scoped.
  void inject(CNViewModel cnViewModel);

  void inject(DoctorListViewModel doctorListViewModel);

  void inject(FNDetailsFragment fnDetailsFragment);

  void inject(FNDetailsViewModel fnDetailsViewModel);

  void inject(FNListFragment fnListFragment);

  void inject(FNListViewModel fnListViewModel);

  void inject(FNTopicFragment fnTopicFragment);

  void inject(FNTopicViewModel fnTopicViewModel);

  void inject(FirebaseRegTokenUpdateService firebaseRegTokenUpdateService);

  void inject(HealthProgramActivity healthProgramActivity);

  void inject(HealthProgramViewModel healthProgramViewModel);

  // This worker class is injected here like an activity, which is separate from how the
  // WorkerFactory above is obtained.
  void inject(HealthProgramWorkManager healthProgramWorkManager);

  void inject(HQDetailsViewModel hqDetailsViewModel);

  void inject(HQTopicFragment hqTopicFragment);

  void inject(HQTopicViewModel hqTopicViewModel);

  void inject(LoginEnterNumberFragment loginEnterNumberFragment);

  void inject(LoginEnterNumberViewModel loginEnterNumberViewModel);

  void inject(LoginLangSelectionFragment loginLangSelectionFragment);

  void inject(LoginValidateNumberFragment loginValidateNumberFragment);

  void inject(LoginValidateNumberViewModel loginValidateNumberViewModel);

  void inject(MyPolicyFragment myPolicyFragment);

  void inject(PolicyCardViewModel policyCardViewModel);

  void inject(ProfileDetailsFragment profileDetailsFragment);

  void inject(MySettingsDialogFragment mySettingsDialogFragment);

  void inject(MySettingsFragment mySettingsFragment);

  void inject(SplashFragment splashFragment);

  void inject(SplashViewModel splashViewModel);

  void inject(SubhomeFragment subhomeFragment);

  void inject(SubhomeViewModel subhomeViewModel);

  void inject(TalkToDoctorFragment talkToDoctorFragment);

  void inject(ChatConsultationFragment chatConsultationFragment);

  void inject(ActiveChatFragment activeChatFragment);

  void inject(CCFormFragment ccFormFragment);

  void inject(CCFormViewModel ccFormViewModel);

  // The job-service and plain-service variants of the chat audit code have separate overloads,
  // because the static type decides which fields are filled.
  void inject(ChatWindowDataAuditJobService chatWindowDataAuditJobService);

  void inject(ChatWindowDataAuditService chatWindowDataAuditService);

  void inject(ChatWindowFragment chatWindowFragment);

  void inject(UserRegistrationFragment userRegistrationFragment);

  void inject(UserRegistrationViewModel userRegistrationViewModel);

  void inject(UtilServices utilServices);
}
