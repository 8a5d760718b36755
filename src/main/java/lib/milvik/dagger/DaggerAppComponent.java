/*
 * Wires the app's dependency graph by hand-rolled Dagger plumbing: a Builder collects five
 * modules, then the component's constructor builds one provider per dependency and one
 * members-injector per injectable class. Shared infrastructure (context, executors, database,
 * preferences) is wrapped so each is created once and reused. Network objects and repositories are
 * built from module factories without caching in this class. Callers obtain a component from
 * builder()...build(), then call inject(x) to fill the annotated fields of x, or workerFactory()
 * to get a WorkManager factory. The order of assignments in initialize matters because later
 * factories capture earlier provider fields by reference.
 */
package lib.milvik.dagger;

import android.content.Context;
import androidx.work.WorkerFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import lib.milvik.askadoctor.AADBottomSheetFragment;
import lib.milvik.askadoctor.AADBottomSheetFragmentBangladesh;
import lib.milvik.askadoctor.AADBottomSheetFragmentBangladesh_MembersInjector;
import lib.milvik.askadoctor.AADBottomSheetFragment_MembersInjector;
import lib.milvik.askadoctor.home.new_question.NewQuestionFragment;
import lib.milvik.askadoctor.home.new_question.NewQuestionFragment_MembersInjector;
import lib.milvik.askadoctor.home.new_question.NewQuestionRepo;
import lib.milvik.askadoctor.home.new_question.NewQuestionViewModel;
import lib.milvik.askadoctor.home.new_question.NewQuestionViewModel_MembersInjector;
import lib.milvik.auditreferrer.ReferralAuditService;
import lib.milvik.auditreferrer.ReferralAuditService_MembersInjector;
import lib.milvik.authentication.customauth.CustomAuthFragment;
import lib.milvik.authentication.customauth.CustomAuthFragment_MembersInjector;
import lib.milvik.base.BaseFragment;
import lib.milvik.base.BaseFragment_MembersInjector;
import lib.milvik.common.AppUpdateActivity;
import lib.milvik.common.AppUpdateActivity_MembersInjector;
import lib.milvik.common.WebviewActivity;
import lib.milvik.common.WebviewActivity_MembersInjector;
import lib.milvik.consultationnotes.CNContract;
import lib.milvik.consultationnotes.CNFragment;
import lib.milvik.consultationnotes.CNFragment_MembersInjector;
import lib.milvik.consultationnotes.CNViewModel;
import lib.milvik.consultationnotes.CNViewModel_MembersInjector;
import lib.milvik.db.AppDatabase;
import lib.milvik.doctorprofile.DoctorListRepo;
import lib.milvik.doctorprofile.DoctorListViewModel;
import lib.milvik.doctorprofile.DoctorListViewModel_MembersInjector;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsFragment;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsFragment_MembersInjector;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsRepository;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsViewModel;
import lib.milvik.findnearest.fnfacilitydetails.FNDetailsViewModel_MembersInjector;
import lib.milvik.findnearest.fnfacilitylist.FNListFragment;
import lib.milvik.findnearest.fnfacilitylist.FNListFragment_MembersInjector;
import lib.milvik.findnearest.fnfacilitylist.FNListRepository;
import lib.milvik.findnearest.fnfacilitylist.FNListViewModel;
import lib.milvik.findnearest.fnfacilitylist.FNListViewModel_MembersInjector;
import lib.milvik.findnearest.fntopics.FNTopicFragment;
import lib.milvik.findnearest.fntopics.FNTopicFragment_MembersInjector;
import lib.milvik.findnearest.fntopics.FNTopicRepository;
import lib.milvik.findnearest.fntopics.FNTopicViewModel;
import lib.milvik.findnearest.fntopics.FNTopicViewModel_MembersInjector;
import lib.milvik.firebaseregistration.FirebaseRegTokenUpdateService;
import lib.milvik.firebaseregistration.FirebaseRegTokenUpdateService_MembersInjector;
import lib.milvik.healthprogram.HealthProgramActivity;
import lib.milvik.healthprogram.HealthProgramRepo;
import lib.milvik.healthprogram.HealthProgramViewModel;
import lib.milvik.healthprogram.HealthProgramViewModel_MembersInjector;
import lib.milvik.healthprogram.HealthProgramWorkManager;
import lib.milvik.healthquestions.hqdetails.HQDetailsRepository;
import lib.milvik.healthquestions.hqdetails.HQDetailsViewModel;
import lib.milvik.healthquestions.hqdetails.HQDetailsViewModel_MembersInjector;
import lib.milvik.healthquestions.hqtopic.HQTopicFragment;
import lib.milvik.healthquestions.hqtopic.HQTopicFragment_MembersInjector;
import lib.milvik.healthquestions.hqtopic.HQTopicRepository;
import lib.milvik.healthquestions.hqtopic.HQTopicViewModel;
import lib.milvik.healthquestions.hqtopic.HQTopicViewModel_MembersInjector;
import lib.milvik.login.loginenternumber.LoginEnterNumberFragment;
import lib.milvik.login.loginenternumber.LoginEnterNumberFragment_MembersInjector;
import lib.milvik.login.loginenternumber.LoginEnterNumberRepository;
import lib.milvik.login.loginenternumber.LoginEnterNumberViewModel;
import lib.milvik.login.loginenternumber.LoginEnterNumberViewModel_MembersInjector;
import lib.milvik.login.loginselectlang.LoginLangSelectionFragment;
import lib.milvik.login.loginselectlang.LoginLangSelectionFragment_MembersInjector;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberFragment;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberFragment_MembersInjector;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberRepository;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberViewModel;
import lib.milvik.login.loginvalidatenumber.LoginValidateNumberViewModel_MembersInjector;
import lib.milvik.mypolicy.MyPolicyContract;
import lib.milvik.mypolicy.MyPolicyFragment;
import lib.milvik.mypolicy.MyPolicyFragment_MembersInjector;
import lib.milvik.policycard.PolicyCardRepo;
import lib.milvik.policycard.PolicyCardViewModel;
import lib.milvik.policycard.PolicyCardViewModel_MembersInjector;
import lib.milvik.profiledetails.ProfileDetailsFragment;
import lib.milvik.profiledetails.ProfileDetailsFragment_MembersInjector;
import lib.milvik.profiledetails.ProfileRepository;
import lib.milvik.retrofit.ApiService;
import lib.milvik.settings.MySettingsDialogFragment;
import lib.milvik.settings.MySettingsDialogFragment_MembersInjector;
import lib.milvik.settings.MySettingsFragment;
import lib.milvik.settings.MySettingsFragment_MembersInjector;
import lib.milvik.splashscreen.SplashFragment;
import lib.milvik.splashscreen.SplashFragment_MembersInjector;
import lib.milvik.splashscreen.SplashRepository;
import lib.milvik.splashscreen.SplashViewModel;
import lib.milvik.splashscreen.SplashViewModel_MembersInjector;
import lib.milvik.subhome.SubhomeContract;
import lib.milvik.subhome.SubhomeFragment;
import lib.milvik.subhome.SubhomeFragment_MembersInjector;
import lib.milvik.subhome.SubhomeViewModel;
import lib.milvik.subhome.SubhomeViewModel_MembersInjector;
import lib.milvik.talktodoctor.TalkToDoctorFragment;
import lib.milvik.talktodoctor.TalkToDoctorFragment_MembersInjector;
import lib.milvik.talktodoctor.chat.ChatConsultationFragment;
import lib.milvik.talktodoctor.chat.ChatConsultationFragment_MembersInjector;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatContract;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatFragment;
import lib.milvik.talktodoctor.chat.activechats.ActiveChatFragment_MembersInjector;
import lib.milvik.talktodoctor.chat.chatform.CCFormFragment;
import lib.milvik.talktodoctor.chat.chatform.CCFormFragment_MembersInjector;
import lib.milvik.talktodoctor.chat.chatform.CCFormRepository;
import lib.milvik.talktodoctor.chat.chatform.CCFormViewModel;
import lib.milvik.talktodoctor.chat.chatform.CCFormViewModel_MembersInjector;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditJobService;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditJobService_MembersInjector;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditService;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowDataAuditService_MembersInjector;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowFragment;
import lib.milvik.talktodoctor.chat.chatwindow.ChatWindowFragment_MembersInjector;
import lib.milvik.userregistration.UserRegistrationFragment;
import lib.milvik.userregistration.UserRegistrationFragment_MembersInjector;
import lib.milvik.userregistration.UserRegistrationRepository;
import lib.milvik.userregistration.UserRegistrationViewModel;
import lib.milvik.userregistration.UserRegistrationViewModel_MembersInjector;
import lib.milvik.utils.AppExecutors;
import lib.milvik.utils.PrefManager;
import lib.milvik.utils.UtilServices;
import lib.milvik.utils.UtilServices_MembersInjector;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent by keeping one Provider per dependency and one MembersInjector per
 * target class, all assigned once in initialize and never replaced afterwards.
 */
public final class DaggerAppComponent implements AppComponent {
	/**
	 * Wrapped by DoubleCheck in initialize, so every consumer of this provider shares the same
	 * database instance for the life of this component.
	 */
	private Provider<AppDatabase> providesAppDatabaseProvider;
	/**
	 * Not wrapped by DoubleCheck: each get() goes back to the NetworkModule factory, which in turn
	 * asks provideOkHttpClientProvider for a client.
	 */
	private Provider<Retrofit> retrofitProvider;
	/**
	 * Also unwrapped, so this class keeps no client of its own; any reuse depends on what
	 * NetworkModule returns.
	 */
	private Provider<OkHttpClient> provideOkHttpClientProvider;

	/**
	 * Root of most repositories below; each get() resolves Retrofit and then the client through
	 * the module factories in turn.
	 */
	private Provider<ApiService> apiServiceProvider;

	/**
	 * Built from the database and API providers; consumed only by subhomeViewModelMembersInjector.
	 */
	private Provider<SubhomeContract.DataListener> providesSubhomeDataListenerProvider;

	/**
	 * Sets the data listener field on a SubhomeViewModel when inject is called for it.
	 */
	private MembersInjector<SubhomeViewModel> subhomeViewModelMembersInjector;

	private Provider<FNTopicRepository> providesFNTopicDataListenerProvider;

	/**
	 * Cached PrefManager shared by nearly every fragment, activity and several view models
	 * injected by this component.
	 */
	private Provider<PrefManager> providesSharedPreferenceProvider;

	private MembersInjector<FNTopicViewModel> fNTopicViewModelMembersInjector;

	private Provider<FNDetailsRepository> providesFNDetailsDataListenerProvider;

	private MembersInjector<FNDetailsViewModel> fNDetailsViewModelMembersInjector;

	private Provider<FNListRepository> providesFNListDataListenerProvider;

	private MembersInjector<FNListViewModel> fNListViewModelMembersInjector;

	private Provider<HQDetailsRepository> providesHQDetailsRepositoryProvider;

	private MembersInjector<HQDetailsViewModel> hQDetailsViewModelMembersInjector;

	private Provider<UserRegistrationRepository> providesUserRegistrationDataListenerProvider;

	private MembersInjector<UserRegistrationViewModel> userRegistrationViewModelMembersInjector;

	/**
	 * Cached Context from AppModule; feeds the database, preferences, language selection and the
	 * three background services.
	 */
	private Provider<Context> provideContextProvider;

	private Provider<HQTopicRepository> providesHQDataserviceProvider;

	private MembersInjector<HQTopicViewModel> hQTopicViewModelMembersInjector;

	/**
	 * Cached executors passed only into the database factory.
	 */
	private Provider<AppExecutors> providesAppExecutorsProvider;

	private MembersInjector<BaseFragment> baseFragmentMembersInjector;

	private MembersInjector<NewQuestionFragment> newQuestionFragmentMembersInjector;

	private MembersInjector<FirebaseRegTokenUpdateService>
			firebaseRegTokenUpdateServiceMembersInjector;

	private MembersInjector<ChatWindowDataAuditService>
			chatWindowDataAuditServiceMembersInjector;

	private MembersInjector<ReferralAuditService> referralAuditServiceMembersInjector;

	private Provider<SplashRepository> providesSplashRepositoryProvider;

	private MembersInjector<SplashViewModel> splashViewModelMembersInjector;

	private MembersInjector<SplashFragment> splashFragmentMembersInjector;

	private MembersInjector<LoginLangSelectionFragment>
			loginLangSelectionFragmentMembersInjector;

	private MembersInjector<LoginEnterNumberFragment>
			loginEnterNumberFragmentMembersInjector;

	private MembersInjector<SubhomeFragment> subhomeFragmentMembersInjector;

	private MembersInjector<CNFragment> cNFragmentMembersInjector;

	private MembersInjector<FNTopicFragment> fNTopicFragmentMembersInjector;

	private MembersInjector<FNListFragment> fNListFragmentMembersInjector;

	private MembersInjector<FNDetailsFragment> fNDetailsFragmentMembersInjector;

	private MembersInjector<MySettingsDialogFragment>
			mySettingsDialogFragmentMembersInjector;

	private MembersInjector<HQTopicFragment> hQTopicFragmentMembersInjector;

	private Provider<MyPolicyContract.DataListener> providesMyPlanDataListenerProvider;

	private MembersInjector<MyPolicyFragment> myPolicyFragmentMembersInjector;

	private Provider<PolicyCardRepo> providesPolicyCardRepoProvider;

	private MembersInjector<PolicyCardViewModel> policyCardViewModelMembersInjector;

	private Provider<ProfileRepository> profileRepositoryProvider;

	private MembersInjector<ProfileDetailsFragment> profileDetailsFragmentMembersInjector;

	private MembersInjector<MySettingsFragment> mySettingsFragmentMembersInjector;

	private MembersInjector<UtilServices> utilServicesMembersInjector;

	private MembersInjector<CustomAuthFragment> customAuthFragmentMembersInjector;

	private MembersInjector<ChatWindowFragment> chatWindowFragmentMembersInjector;

	private MembersInjector<LoginValidateNumberFragment>
			loginValidateNumberFragmentMembersInjector;

	private MembersInjector<ChatConsultationFragment>
			chatConsultationFragmentMembersInjector;

	private MembersInjector<CCFormFragment> cCFormFragmentMembersInjector;

	private MembersInjector<TalkToDoctorFragment> talkToDoctorFragmentMembersInjector;

	private Provider<ActiveChatContract.DataListener> providesActiceChatDataListenerProvider;

	private MembersInjector<ActiveChatFragment> activeChatFragmentMembersInjector;

	private MembersInjector<ChatWindowDataAuditJobService>
			chatWindowDataAuditJobServiceMembersInjector;

	private MembersInjector<AADBottomSheetFragment> aADBottomSheetFragmentMembersInjector;

	private MembersInjector<AADBottomSheetFragmentBangladesh>
			aADBottomSheetFragmentBangladeshMembersInjector;

	private MembersInjector<UserRegistrationFragment>
			userRegistrationFragmentMembersInjector;

	private Provider<CNContract.DataListener> providesCNDataListenerProvider;

	private MembersInjector<CNViewModel> cNViewModelMembersInjector;

	private Provider<LoginEnterNumberRepository> providesLoginRepoProvider;

	private MembersInjector<LoginEnterNumberViewModel>
			loginEnterNumberViewModelMembersInjector;

	private Provider<LoginValidateNumberRepository> providesValidateLoginRepoProvider;

	private MembersInjector<LoginValidateNumberViewModel>
			loginValidateNumberViewModelMembersInjector;

	private Provider<DoctorListRepo> providesDoctorRepoProvider;

	private MembersInjector<DoctorListViewModel> doctorListViewModelMembersInjector;

	private Provider<CCFormRepository> providesCCFromRepoProvider;

	private MembersInjector<CCFormViewModel> cCFormViewModelMembersInjector;

	private Provider<HealthProgramRepo> providesHealthRepoProvider;

	/**
	 * Backs workerFactory(); depends on the health program repository rather than on the database
	 * or API directly.
	 */
	private Provider<WorkerFactory> workerFactoryProvider;

	private MembersInjector<HealthProgramViewModel> healthProgramViewModelMembersInjector;

	private MembersInjector<WebviewActivity> webviewActivityMembersInjector;

	private MembersInjector<AppUpdateActivity> appUpdateActivityMembersInjector;

	private Provider<NewQuestionRepo> providesNewQuestionRepoProvider;

	private MembersInjector<NewQuestionViewModel> newQuestionViewModelMembersInjector;

	/**
	 * Only build() calls this, after it has made sure all five modules are non-null, so initialize
	 * can read them without checks.
	 */
	private DaggerAppComponent(Builder builder) {
		initialize(builder);
	}

	/**
	 * Entry point for creating a component; appModule and networkModule must be set on the
	 * returned Builder before build().
	 */
	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Assigns every provider and injector field; a field must be assigned before any later line
	 * passes it on, because factories keep the Provider reference they receive and a still-null
	 * field would be captured as null.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// Comes first because the database, preferences, login language screen and services all
		// take this provider.
		this.provideContextProvider =
				DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

		// Cached so the database and anything else that reads it get the same executors.
		this.providesAppExecutorsProvider =
				DoubleCheck.provider(CommonModules_ProvidesAppExecutorsFactory.
                        create(builder.commonModules));

		// Needs context and executors already in place; DoubleCheck means the first get() builds
		// the database and later calls, from any thread, return that same object.
		this.providesAppDatabaseProvider =
				DoubleCheck.provider(CommonModules_ProvidesAppDatabaseFactory.create(
						builder.commonModules,
						provideContextProvider,
                        providesAppExecutorsProvider));

		// The network chain is client, then Retrofit, then API service; each step is passed the
		// previous provider, so these three lines must stay in this order.
		this.provideOkHttpClientProvider =
				NetworkModule_ProvideOkHttpClientFactory.create(builder.networkModule);

		// Receives the client provider, not a client, so the client is requested only when
		// Retrofit is requested.
		this.retrofitProvider =
				NetworkModule_RetrofitFactory.create(builder.networkModule,
						provideOkHttpClientProvider);

		// No caching layer here: two separate get() calls on this provider each run the module's
		// api service method.
		this.apiServiceProvider =
				NetworkModule_ApiServiceFactory.create(builder.networkModule, retrofitProvider);

		// DataListenerModule factories take the module first and then dependency providers in the
		// order of the module method's parameters; here the database precedes the API.
		this.providesSubhomeDataListenerProvider =
				DataListenerModule_ProvidesSubhomeDataListenerFactory.create(
						builder.dataListenerModule, providesAppDatabaseProvider, apiServiceProvider);

		// The view model receives only the data listener; it gets no preferences from this
		// injector.
		this.subhomeViewModelMembersInjector =
				SubhomeViewModel_MembersInjector.create(providesSubhomeDataListenerProvider);

		// Not cached, so each FNTopicViewModel injection asks the module for a repository again.
		this.providesFNTopicDataListenerProvider =
				DataListenerModule_ProvidesFNTopicDataListenerFactory.create(
						builder.dataListenerModule, providesAppDatabaseProvider, apiServiceProvider);

		// Cached preferences built from the context; assigned here, before the first injector that
		// needs it on the next statement.
		this.providesSharedPreferenceProvider =
				DoubleCheck.provider(CommonModules_ProvidesSharedPreferenceFactory.
                        create(builder.commonModules,
                                provideContextProvider));

		// Injector arguments follow its create signature: repository first, then preferences.
		this.fNTopicViewModelMembersInjector =
				FNTopicViewModel_MembersInjector.create(
						providesFNTopicDataListenerProvider, providesSharedPreferenceProvider);

		// The facility details repository is built from the database alone, with no API provider.
		this.providesFNDetailsDataListenerProvider =
				DataListenerModule_ProvidesFNDetailsDataListenerFactory.create(
						builder.dataListenerModule, providesAppDatabaseProvider);

		this.fNDetailsViewModelMembersInjector =
				FNDetailsViewModel_MembersInjector.create(
						providesFNDetailsDataListenerProvider, providesSharedPreferenceProvider);

		this.providesFNListDataListenerProvider =
				DataListenerModule_ProvidesFNListDataListenerFactory.create(
						builder.dataListenerModule, providesAppDatabaseProvider, apiServiceProvider);

		this.fNListViewModelMembersInjector =
				FNListViewModel_MembersInjector.create(
						providesFNListDataListenerProvider, providesSharedPreferenceProvider);

		// Same database-then-API argument order as the other DataListenerModule repositories.
		this.providesHQDetailsRepositoryProvider =
				DataListenerModule_ProvidesHQDetailsRepositoryFactory.create(
						builder.dataListenerModule, providesAppDatabaseProvider, apiServiceProvider);

		this.hQDetailsViewModelMembersInjector =
				HQDetailsViewModel_MembersInjector.create(
						providesHQDetailsRepositoryProvider, providesSharedPreferenceProvider);

		// Registration repository uses only the API; it has no database dependency.
		this.providesUserRegistrationDataListenerProvider =
				DataListenerModule_ProvidesUserRegistrationDataListenerFactory.create(
						builder.dataListenerModule, apiServiceProvider);

		this.userRegistrationViewModelMembersInjector =
				UserRegistrationViewModel_MembersInjector.create(
						providesUserRegistrationDataListenerProvider, providesSharedPreferenceProvider);

		this.providesHQDataserviceProvider =
				DataListenerModule_ProvidesHQDataserviceFactory.create(
						builder.dataListenerModule, providesAppDatabaseProvider, apiServiceProvider);

		// This injector takes preferences before the repository, the reverse of its neighbours, so
		// swapping the two arguments would not type-check only if their types differ, which they
		// do here.
		this.hQTopicViewModelMembersInjector =
				HQTopicViewModel_MembersInjector.create(
						providesSharedPreferenceProvider, providesHQDataserviceProvider);

		// BaseFragment gets only preferences; subclasses injected through their own methods below
		// use their own injectors.
		this.baseFragmentMembersInjector =
				BaseFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.newQuestionFragmentMembersInjector =
				NewQuestionFragment_MembersInjector.create(providesSharedPreferenceProvider);

		// Token update service receives context, API and preferences, in that parameter order.
		this.firebaseRegTokenUpdateServiceMembersInjector =
				FirebaseRegTokenUpdateService_MembersInjector.create(
						provideContextProvider,
						apiServiceProvider,
						providesSharedPreferenceProvider);

		// Both audit services and the job service below receive the same context and API providers
		// and nothing else.
		this.chatWindowDataAuditServiceMembersInjector =
				ChatWindowDataAuditService_MembersInjector.create(
						provideContextProvider, apiServiceProvider);

		this.referralAuditServiceMembersInjector =
				ReferralAuditService_MembersInjector.create(
						provideContextProvider, apiServiceProvider);

		// Splash repository depends on the API only; splash view model then receives it together
		// with preferences.
		this.providesSplashRepositoryProvider =
				DataListenerModule_ProvidesSplashRepositoryFactory.
						create(builder.dataListenerModule, apiServiceProvider);

		this.splashViewModelMembersInjector =
				SplashViewModel_MembersInjector.create(
						providesSplashRepositoryProvider, providesSharedPreferenceProvider);

		this.splashFragmentMembersInjector =
				SplashFragment_MembersInjector.create(providesSharedPreferenceProvider);

		// Language selection is the one fragment injector that also takes the context provider.
		this.loginLangSelectionFragmentMembersInjector =
				LoginLangSelectionFragment_MembersInjector.create(
						providesSharedPreferenceProvider, provideContextProvider);

		this.loginEnterNumberFragmentMembersInjector =
				LoginEnterNumberFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.subhomeFragmentMembersInjector =
				SubhomeFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.cNFragmentMembersInjector =
				CNFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.fNTopicFragmentMembersInjector =
				FNTopicFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.fNListFragmentMembersInjector =
				FNListFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.fNDetailsFragmentMembersInjector =
				FNDetailsFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.mySettingsDialogFragmentMembersInjector =
				MySettingsDialogFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.hQTopicFragmentMembersInjector =
				HQTopicFragment_MembersInjector.create(providesSharedPreferenceProvider);

		// My plan listener is built from the database and preferences, not from the API.
		this.providesMyPlanDataListenerProvider =
				DataListenerModule_ProvidesMyPlanDataListenerFactory.create(
						builder.dataListenerModule, providesAppDatabaseProvider,
						providesSharedPreferenceProvider);

		// Fragment receives the listener directly, so no view model sits between them in this
		// graph.
		this.myPolicyFragmentMembersInjector =
				MyPolicyFragment_MembersInjector.create(
						providesSharedPreferenceProvider, providesMyPlanDataListenerProvider);

		// InteractorModule factories take the API before the database, the opposite of the
		// DataListenerModule ones above; the order must match the create signature.
		this.providesPolicyCardRepoProvider =
				InteractorModule_ProvidesPolicyCardRepoFactory.
						create(builder.interactorModule, apiServiceProvider, providesAppDatabaseProvider);

		this.policyCardViewModelMembersInjector =
				PolicyCardViewModel_MembersInjector.create(providesPolicyCardRepoProvider);

		// Profile repository uses only the database and is handed to the profile fragment along
		// with preferences.
		this.profileRepositoryProvider =
				DataListenerModule_ProfileRepositoryFactory.
						create(builder.dataListenerModule, providesAppDatabaseProvider);

		this.profileDetailsFragmentMembersInjector =
				ProfileDetailsFragment_MembersInjector.create(
						providesSharedPreferenceProvider, profileRepositoryProvider);

		this.mySettingsFragmentMembersInjector =
				MySettingsFragment_MembersInjector.create(providesSharedPreferenceProvider);

		// UtilServices is injected with preferences and the cached database instance.
		this.utilServicesMembersInjector =
				UtilServices_MembersInjector.create(
						providesSharedPreferenceProvider, providesAppDatabaseProvider);

		this.customAuthFragmentMembersInjector =
				CustomAuthFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.chatWindowFragmentMembersInjector =
				ChatWindowFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.loginValidateNumberFragmentMembersInjector =
				LoginValidateNumberFragment_MembersInjector.
				create(providesSharedPreferenceProvider);

		this.chatConsultationFragmentMembersInjector =
				ChatConsultationFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.cCFormFragmentMembersInjector =
				CCFormFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.talkToDoctorFragmentMembersInjector =
				TalkToDoctorFragment_MembersInjector.create(providesSharedPreferenceProvider);

		// Active chat listener depends on the API alone and is passed to the active chat fragment
		// after preferences.
		this.providesActiceChatDataListenerProvider =
				DataListenerModule_ProvidesActiceChatDataListenerFactory.create(
						builder.dataListenerModule, apiServiceProvider);

		this.activeChatFragmentMembersInjector =
				ActiveChatFragment_MembersInjector.create(
						providesSharedPreferenceProvider, providesActiceChatDataListenerProvider);

		this.chatWindowDataAuditJobServiceMembersInjector =
				ChatWindowDataAuditJobService_MembersInjector.create(
						provideContextProvider, apiServiceProvider);

		this.aADBottomSheetFragmentMembersInjector =
				AADBottomSheetFragment_MembersInjector.create(providesSharedPreferenceProvider);

		this.aADBottomSheetFragmentBangladeshMembersInjector =
				AADBottomSheetFragmentBangladesh_MembersInjector.create(
						providesSharedPreferenceProvider);

		this.userRegistrationFragmentMembersInjector =
				UserRegistrationFragment_MembersInjector.create(providesSharedPreferenceProvider);

		// Consultation notes listener uses database and API and goes only to CNViewModel.
		this.providesCNDataListenerProvider =
				DataListenerModule_ProvidesCNDataListenerFactory.create(
						builder.dataListenerModule, providesAppDatabaseProvider, apiServiceProvider);

		this.cNViewModelMembersInjector =
				CNViewModel_MembersInjector.create(providesCNDataListenerProvider);

		// Login repositories for entering and validating a number both depend only on the API.
		this.providesLoginRepoProvider =
				InteractorModule_ProvidesLoginRepoFactory.create(
						builder.interactorModule, apiServiceProvider);

		this.loginEnterNumberViewModelMembersInjector =
				LoginEnterNumberViewModel_MembersInjector.create(providesLoginRepoProvider);

		this.providesValidateLoginRepoProvider =
				InteractorModule_ProvidesValidateLoginRepoFactory.create(
						builder.interactorModule, apiServiceProvider);

		this.loginValidateNumberViewModelMembersInjector =
				LoginValidateNumberViewModel_MembersInjector.create(
						providesValidateLoginRepoProvider);

		// Doctor, health and new question repositories take API then database; the form repository
		// below takes API only.
		this.providesDoctorRepoProvider =
				InteractorModule_ProvidesDoctorRepoFactory.create(
						builder.interactorModule, apiServiceProvider, providesAppDatabaseProvider);

		this.doctorListViewModelMembersInjector =
				DoctorListViewModel_MembersInjector.create(providesDoctorRepoProvider);

		this.providesCCFromRepoProvider =
				InteractorModule_ProvidesCCFromRepoFactory.
						create(builder.interactorModule, apiServiceProvider);

		this.cCFormViewModelMembersInjector =
				CCFormViewModel_MembersInjector.create(providesCCFromRepoProvider);

		// Shared source for both the worker factory and the health program view model; being
		// unwrapped, each consumer's get() yields whatever the module returns at that moment.
		this.providesHealthRepoProvider =
				InteractorModule_ProvidesHealthRepoFactory.create(
						builder.interactorModule, apiServiceProvider, providesAppDatabaseProvider);

		// Must follow the health repository assignment, since this factory captures that provider.
		this.workerFactoryProvider =
				CommonModules_WorkerFactoryFactory.create(builder.commonModules, providesHealthRepoProvider);

		// Health view model gets the repository and preferences in that order.
		this.healthProgramViewModelMembersInjector =
				HealthProgramViewModel_MembersInjector.create(
						providesHealthRepoProvider, providesSharedPreferenceProvider);

		this.webviewActivityMembersInjector =
				WebviewActivity_MembersInjector.create(providesSharedPreferenceProvider);

		this.appUpdateActivityMembersInjector =
				AppUpdateActivity_MembersInjector.create(providesSharedPreferenceProvider);

		// Last repository; nothing else depends on it besides the new question view model
		// injector.
		this.providesNewQuestionRepoProvider =
				InteractorModule_ProvidesNewQuestionRepoFactory.
						create(builder.interactorModule, apiServiceProvider, providesAppDatabaseProvider);

		this.newQuestionViewModelMembersInjector =
				NewQuestionViewModel_MembersInjector.create(providesNewQuestionRepoProvider);
	}

	/**
	 * Calls get() on every invocation; without DoubleCheck this component does not hand back a
	 * stored factory between calls.
	 */
	@Override
	public WorkerFactory workerFactory() {
		return workerFactoryProvider.get();
	}

	/**
	 * Every inject overload delegates to the matching injector field, which reads its providers at
	 * call time and assigns the target's annotated members.
	 */
	@Override
	public void inject(SubhomeViewModel subhomeViewModel) {
		subhomeViewModelMembersInjector.injectMembers(subhomeViewModel);
	}

	@Override
	public void inject(FNTopicViewModel fnTopicViewModel) {
		fNTopicViewModelMembersInjector.injectMembers(fnTopicViewModel);
	}

	@Override
	public void inject(FNDetailsViewModel fnDetailsViewModel) {
		fNDetailsViewModelMembersInjector.injectMembers(fnDetailsViewModel);
	}

	@Override
	public void inject(FNListViewModel fnListViewModel) {
		fNListViewModelMembersInjector.injectMembers(fnListViewModel);
	}

	@Override
	public void inject(HQDetailsViewModel hqDetailsViewModel) {
		hQDetailsViewModelMembersInjector.injectMembers(hqDetailsViewModel);
	}

	@Override
	public void inject(UserRegistrationViewModel userRegistrationViewModel) {
		userRegistrationViewModelMembersInjector.injectMembers(userRegistrationViewModel);
	}

	@Override
	public void inject(HQTopicViewModel hqTopicViewModel) {
		hQTopicViewModelMembersInjector.injectMembers(hqTopicViewModel);
	}

	/**
	 * Injects only the members declared for BaseFragment; a subclass passed here gets no fields
	 * from its own injector.
	 */
	@Override
	public void inject(BaseFragment baseFragment) {
		baseFragmentMembersInjector.injectMembers(baseFragment);
	}

	@Override
	public void inject(NewQuestionFragment newQuestionFragment) {
		newQuestionFragmentMembersInjector.injectMembers(newQuestionFragment);
	}

	@Override
	public void inject(FirebaseRegTokenUpdateService firebaseRegTokenUpdateService) {
		// Fills context, API and preferences on the service in one call.
		firebaseRegTokenUpdateServiceMembersInjector.injectMembers(firebaseRegTokenUpdateService);
	}

	@Override
	public void inject(ChatWindowDataAuditService chatWindowDataAuditService) {
		chatWindowDataAuditServiceMembersInjector.injectMembers(chatWindowDataAuditService);
	}

	@Override
	public void inject(ReferralAuditService referralAuditService) {
		referralAuditServiceMembersInjector.injectMembers(referralAuditService);
	}

	@Override
	public void inject(SplashViewModel splashViewModel) {
		splashViewModelMembersInjector.injectMembers(splashViewModel);
	}

	@Override
	public void inject(SplashFragment splashFragment) {
		splashFragmentMembersInjector.injectMembers(splashFragment);
	}

	@Override
	public void inject(LoginLangSelectionFragment loginLangSelectionFragment) {
		loginLangSelectionFragmentMembersInjector.injectMembers(loginLangSelectionFragment);
	}

	@Override
	public void inject(LoginEnterNumberFragment loginEnterNumberFragment) {
		loginEnterNumberFragmentMembersInjector.injectMembers(loginEnterNumberFragment);
	}

	@Override
	public void inject(SubhomeFragment subhomeFragment) {
		subhomeFragmentMembersInjector.injectMembers(subhomeFragment);
	}

	@Override
	public void inject(CNFragment cNFragment) {
		cNFragmentMembersInjector.injectMembers(cNFragment);
	}

	@Override
	public void inject(FNTopicFragment fnTopicFragment) {
		fNTopicFragmentMembersInjector.injectMembers(fnTopicFragment);
	}

	@Override
	public void inject(FNListFragment fnListFragment) {
		fNListFragmentMembersInjector.injectMembers(fnListFragment);
	}

	@Override
	public void inject(FNDetailsFragment fnDetailsFragment) {
		fNDetailsFragmentMembersInjector.injectMembers(fnDetailsFragment);
	}

	@Override
	public void inject(MySettingsDialogFragment mySettingsDialogFragment) {
		mySettingsDialogFragmentMembersInjector.injectMembers(mySettingsDialogFragment);
	}

	@Override
	public void inject(HQTopicFragment hqTopicFragment) {
		hQTopicFragmentMembersInjector.injectMembers(hqTopicFragment);
	}

	/**
	 * Fragment receives preferences and the my plan listener.
	 */
	@Override
	public void inject(MyPolicyFragment myPolicyFragment) {
		myPolicyFragmentMembersInjector.injectMembers(myPolicyFragment);
	}

	@Override
	public void inject(PolicyCardViewModel policyCardViewModel) {
		policyCardViewModelMembersInjector.injectMembers(policyCardViewModel);
	}

	@Override
	public void inject(ProfileDetailsFragment profileDetailsFragment) {
		profileDetailsFragmentMembersInjector.injectMembers(profileDetailsFragment);
	}

	@Override
	public void inject(MySettingsFragment mySettingsFragment) {
		mySettingsFragmentMembersInjector.injectMembers(mySettingsFragment);
	}

	@Override
	public void inject(UtilServices utilServices) {
		utilServicesMembersInjector.injectMembers(utilServices);
	}

	@Override
	public void inject(CustomAuthFragment customAuthFragment) {
		customAuthFragmentMembersInjector.injectMembers(customAuthFragment);
	}

	@Override
	public void inject(ChatWindowFragment chatWindowFragment) {
		chatWindowFragmentMembersInjector.injectMembers(chatWindowFragment);
	}

	@Override
	public void inject(LoginValidateNumberFragment loginValidateNumberFragment) {
		loginValidateNumberFragmentMembersInjector.injectMembers(loginValidateNumberFragment);
	}

	@Override
	public void inject(ChatConsultationFragment chatConsultationFragment) {
		chatConsultationFragmentMembersInjector.injectMembers(chatConsultationFragment);
	}

	@Override
	public void inject(CCFormFragment cCFormFragment) {
		cCFormFragmentMembersInjector.injectMembers(cCFormFragment);
	}

	@Override
	public void inject(TalkToDoctorFragment talkToDoctorFragment) {
		talkToDoctorFragmentMembersInjector.injectMembers(talkToDoctorFragment);
	}

	@Override
	public void inject(ActiveChatFragment activeChatFragment) {
		activeChatFragmentMembersInjector.injectMembers(activeChatFragment);
	}

	@Override
	public void inject(ChatWindowDataAuditJobService chatWindowDataAuditJobService) {
		chatWindowDataAuditJobServiceMembersInjector.injectMembers(chatWindowDataAuditJobService);
	}

	@Override
	public void inject(AADBottomSheetFragment aADBottomSheetFragment) {
		aADBottomSheetFragmentMembersInjector.injectMembers(aADBottomSheetFragment);
	}

	@Override
	public void inject(AADBottomSheetFragmentBangladesh aADBottomSheetFragmentBangladesh) {
		aADBottomSheetFragmentBangladeshMembersInjector.injectMembers(aADBottomSheetFragmentBangladesh);
	}

	@Override
	public void inject(UserRegistrationFragment userRegistrationFragment) {
		userRegistrationFragmentMembersInjector.injectMembers(userRegistrationFragment);
	}

	@Override
	public void inject(CNViewModel cnViewModel) {
		cNViewModelMembersInjector.injectMembers(cnViewModel);
	}

	@Override
	public void inject(LoginEnterNumberViewModel loginEnterNumberViewModel) {
		loginEnterNumberViewModelMembersInjector.injectMembers(loginEnterNumberViewModel);
	}

	@Override
	public void inject(LoginValidateNumberViewModel loginValidateNumberViewModel) {
		loginValidateNumberViewModelMembersInjector.injectMembers(loginValidateNumberViewModel);
	}

	@Override
	public void inject(DoctorListViewModel doctorListViewModel) {
		doctorListViewModelMembersInjector.injectMembers(doctorListViewModel);
	}

	@Override
	public void inject(CCFormViewModel cCFormViewModel) {
		cCFormViewModelMembersInjector.injectMembers(cCFormViewModel);
	}

	/**
	 * Uses a no-op injector, so the worker is returned unchanged; none of its fields are set by
	 * this component.
	 */
	@Override
	public void inject(HealthProgramWorkManager healthProgramWorkManager) {
		MembersInjectors.<HealthProgramWorkManager>noOp().injectMembers(healthProgramWorkManager);
	}

	@Override
	public void inject(HealthProgramViewModel healthProgramViewModel) {
		healthProgramViewModelMembersInjector.injectMembers(healthProgramViewModel);
	}

	@Override
	public void inject(WebviewActivity webviewActivity) {
		webviewActivityMembersInjector.injectMembers(webviewActivity);
	}

	@Override
	public void inject(AppUpdateActivity appUpdateActivity) {
		appUpdateActivityMembersInjector.injectMembers(appUpdateActivity);
	}

	@Override
	public void inject(NewQuestionViewModel newQuestionViewModel) {
		newQuestionViewModelMembersInjector.injectMembers(newQuestionViewModel);
	}

	/**
	 * Also a no-op: the activity gets no fields from this call.
	 */
	@Override
	public void inject(HealthProgramActivity healthProgramActivity) {
		MembersInjectors.<HealthProgramActivity>noOp().injectMembers(healthProgramActivity);
	}

	/**
	 * Collects the modules for one component; setters chain, and build() fills in defaults for the
	 * optional ones.
	 */
	public static final class Builder {
		/**
		 * Required: build() throws if this is still null.
		 */
		private AppModule appModule;
		/**
		 * Optional: defaulted to new CommonModules() in build().
		 */
		private CommonModules commonModules;
		/**
		 * Required like appModule.
		 */
		private NetworkModule networkModule;
		private DataListenerModule dataListenerModule;
		private InteractorModule interactorModule;

		/**
		 * Private so instances come only from DaggerAppComponent.builder().
		 */
		private Builder() {
		}

        /**
         * These static getters return the raw field, which is null before a setter runs; for the
         * three optional modules, after build() they return the defaults build() stored on this
         * Builder.
         */
        public static AppModule getAppModule(Builder bldr) {
            return bldr.appModule; }
        public static CommonModules getCommonModules(Builder bldr) {
            return bldr.commonModules;
        }
        public static NetworkModule getNetworkModule(Builder bldr) {
            return bldr.networkModule;
        }
        public static DataListenerModule getDataListenerModule(Builder bldr) {
            return bldr.dataListenerModule;
        }

        public static InteractorModule getInteractorModule(Builder bldr) {
            return bldr.interactorModule;
        }

        /**
         * checkNotNull throws NullPointerException for null, so a module cannot be cleared; a
         * second call replaces the earlier module.
         */
        public Builder appModule(AppModule appModule) {
			this.appModule = Preconditions.checkNotNull(appModule);
			return this;
		}

		public Builder commonModules(CommonModules commonModules) {
			this.commonModules = Preconditions.checkNotNull(commonModules);
			return this;
		}

		public Builder networkModule(NetworkModule networkModule) {
			this.networkModule = Preconditions.checkNotNull(networkModule);
			return this;
		}

		public Builder dataListenerModule(DataListenerModule dataListenerModule) {
			this.dataListenerModule = Preconditions.checkNotNull(dataListenerModule);
			return this;
		}

		public Builder interactorModule(InteractorModule interactorModule) {
			this.interactorModule = Preconditions.checkNotNull(interactorModule);
			return this;
		}

		/**
		 * With only appModule and networkModule set, build() creates CommonModules,
		 * DataListenerModule and InteractorModule with their no-arg constructors and passes this
		 * Builder to the component.
		 */
		public AppComponent build() {
			// Checked before any default is created, so a failed build leaves the optional fields
			// as they were.
			if (appModule == null) {
				throw new IllegalStateException(AppModule.class.getCanonicalName()
						+ " must be set");
			}
			// Default is written back into the Builder, so a second build() reuses the same
			// CommonModules object.
			if (commonModules == null) {
				this.commonModules = new CommonModules();
			}
			// Missing network module raises IllegalStateException with the module's canonical
			// class name in the message.
			if (networkModule == null) {
				throw new IllegalStateException(NetworkModule.class.getCanonicalName()
						+ " must be set");
			}
			// Defaults are assigned to the Builder fields, not locals, because initialize reads
			// them from the Builder.
			if (dataListenerModule == null) {
				this.dataListenerModule = new DataListenerModule();
			}
			if (interactorModule == null) {
				this.interactorModule = new InteractorModule();
			}
			// The component reads the modules during construction and keeps no reference to this
			// Builder afterwards.
			return new DaggerAppComponent(this);
		}
	}
}
