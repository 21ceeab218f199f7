/*
 * Sends game events to a statistics SDK that this class reaches only through reflection.
 * getInstance loads the SDK classes by name into static fields and creates one shared reportedInfo
 * object. It then calls init once, which sets instant sending and registers activity lifecycle
 * callbacks. Each static on* method builds a one-entry Properties and sends it as a named custom
 * event through trackCustomKVEvent, with AppActivity.s_self as context and the shared
 * reportedInfo, then calls commitEvents. getInstance must run first, because the on* methods read
 * the static Class fields it fills.
 */
package org.cocos2dx.cpp;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

public class MTASDK {  
	
	/**
	 * Set by the first getInstance call even when class loading or init fails, so a failed setup
	 * is never retried.
	 */
	private static MTASDK s_self = null;
	/**
	 * These Class handles are filled by getInstance through Class.forName and stay null if the
	 * lookup fails; every on* method dereferences StatServiceImpl, StatService and
	 * StatSpecifyReportedInfo.
	 */
	private static Class<?> StatService;
	private static Class<?> StatConfig; 
	private static Class<?> StatConstants;
	private static Class<?> StatServiceImpl;
	private static Class<?> StatSpecifyReportedInfo;
	/**
	 * Typed as Class<Enum> so init can resolve the INSTANT constant by name with Enum.valueOf.
	 */
	private static Class<Enum> StatReportStrategy;
	/**
	 * Shared object created by newInstance, configured in init and passed to every
	 * trackCustomKVEvent call.
	 */
	private static Object reportedInfo;
	
	public static MTASDK getInstance(Application context)
	{
		// Only the first call loads the classes and runs init; later calls return the existing
		// instance and ignore their context argument.
		if( s_self == null )
		{
			try
			{
				// If any Class.forName here throws, the assignments after it in this block are
				// skipped and those fields stay null; the exception is only printed.
				StatConfig=Class.forName("com.tencent.stat.StatConfig");
				StatReportStrategy=(Class<Enum>) Class.forName("com.tencent.stat.StatReportStrategy");
				StatService=Class.forName("com.tencent.stat.StatService");
				StatConstants=Class.forName("com.tencent.stat.common.StatConstants");
				StatServiceImpl=Class.forName("com.tencent.stat.StatServiceImpl");
				StatSpecifyReportedInfo=Class.forName("com.tencent.stat.StatSpecifyReportedInfo");
				// Requires an accessible no-argument constructor; reportedInfo stays null if it
				// throws.
				reportedInfo=StatSpecifyReportedInfo.newInstance();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			// The instance is created even if the lookups above threw.
			s_self = new MTASDK();
			try
			{
				// Reflective failures in init are caught here and printed, including a
				// NullPointerException from a field left null, so they do not propagate out of
				// getInstance.
				s_self.init(context);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return s_self;
	}
		
	/**
	 * Calls static methods (null receiver) on StatConfig and StatService and instance methods on
	 * reportedInfo; returns true only when every step completes, otherwise the first failing
	 * reflective call throws to getInstance.
	 */
	private boolean init(Application context) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException, NoSuchFieldException{
        // setStatSendStrategy is looked up with StatReportStrategy as its parameter type, which
        // lets getMethod match the enum-typed signature.
        StatConfig.getMethod("setDebugEnable",boolean.class).invoke(null,false);  
      // send events immediately
      StatConfig.getMethod("setStatSendStrategy",StatReportStrategy).invoke(null,Enum.valueOf(StatReportStrategy, "INSTANT"));  
        
      // These settings on reportedInfo apply to every event the on* methods send with it: the
      // literal key string and immediate sending.
      StatSpecifyReportedInfo.getMethod("setAppKey",String.class).invoke(reportedInfo,"MTA_APP_KEY");
      StatSpecifyReportedInfo.getMethod("setSendImmediately",boolean.class).invoke(reportedInfo,true);
      // The logged key is read from StatConfig.getAppKey for this context, not from the value set
      // on reportedInfo just above.
      Log.d("MTA","MTA初始化成功"+StatConfig.getMethod("getAppKey",Context.class).invoke(null, context)); 
	  // Lifecycle tracking is registered on the Application that was passed to getInstance.
	  StatService.getMethod("registerActivityLifecycleCallbacks",Application.class).invoke(null, context);	    
		return true;
	}
	
	/**
	 * Sends event Login with login=success; account_id is not put into the payload, and reflective
	 * exceptions propagate to the caller.
	 */
	public static void onLogin(int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onLogin","mtasdk onLogin");
		Properties prop = new Properties();
		prop.setProperty("login", "success");
		// The method is found by its exact parameter types (Context, String, Properties,
		// StatSpecifyReportedInfo) and invoked statically with AppActivity.s_self as context; the
		// lookup is repeated on every call.
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"Login",prop,reportedInfo);
	
		// Commits queued events for the same context, passing -1 as the int argument.
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * Example: onTeach(3, 42) sends event Teach with teach_3=compiled; account_id does not reach
	 * the payload.
	 */
	public static void onTeach(int teach_type,int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onTeach","mtasdk onTeach");
		Properties prop = new Properties();
		prop.setProperty("teach_"+teach_type, "compiled");
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"Teach",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * Sends event Disconnect with the fixed pair disconnect=onDisconnect.
	 */
	public static void onDisconnect(int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onDisconnect","mtasdk onDisconnect");
		Properties prop = new Properties();
		prop.setProperty("disconnect", "onDisconnect");
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"Disconnect",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	public static void onRescource() {
	}

	/**
	 * Level events encode the id in the key: onLevelEnter(5) sends LevelEnter with level_5=enter.
	 */
	public static void onLevelEnter(int level_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onLevelEnter","mtasdk onLevelEnter");
		Properties prop = new Properties();
		prop.setProperty("level_"+level_id,"enter");
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"LevelEnter",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * Same shape with the value compiled, so level 5 sends level_5=compiled under LevelCompiled.
	 */
	public static void onLevelCompiled(int level_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onLevelCompiled","mtasdk onLevelCompiled");
		Properties prop = new Properties();
		prop.setProperty("level_"+level_id, "compiled");
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"LevelCompiled",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * Sends LevelFalied with level_<id>=falied; these names are sent exactly as spelled, so any
	 * report keyed on them must match.
	 */
	public static void onLevelFalied(int level_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onLevelFalied","mtasdk onLevelFalied");
		Properties prop = new Properties();
		prop.setProperty("level_"+level_id, "falied");
        StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"LevelFalied",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * Unlike the other level events, the id goes in the value: onLevelAddTime(5) sends level_id=5.
	 */
	public static void onLevelAddTime(int level_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onLevelAddTime","mtasdk onLevelAddTime");
		Properties prop = new Properties();
		prop.setProperty("level_id", ""+level_id);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"LevelAddTime",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * Sends the fixed pair HomeTask=compilied; account_id is not used in the payload.
	 */
	public static void onHomeDaliyTask(int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onHomeDaliyTask","mtasdk onHomeDaliyTask");
		Properties prop = new Properties();
		prop.setProperty("HomeTask", "compilied");
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"HomeDaliyTask",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * task_id is sent as a decimal string, so onHomePayTask(12) sends task_id=12.
	 */
	public static void onHomePayTask(int task_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onHomePayTask","mtasdk onHomePayTask");
		Properties prop = new Properties();
		prop.setProperty("task_id", ""+task_id);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"HomePayTask",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * The key carries the account and the value carries the power: onHomeSpritePower(7, 50) sends
	 * power_7=50.
	 */
	public static void onHomeSpritePower(int account_id,int sprite_power) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onHomeSpritePower","mtasdk onHomeSpritePower");
		Properties prop = new Properties();
		prop.setProperty("power_"+account_id, ""+sprite_power);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"HomeSpritePower",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * The account_id argument becomes the star_count value: onHomeStarCount(30) sends
	 * star_count=30.
	 */
	public static void onHomeStarCount(int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onHomeStarCount","mtasdk onHomeStarCount");
		Properties prop = new Properties();
		prop.setProperty("star_count", ""+account_id);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"HomeStarCount",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * onHomeUnlockGround(7, 2) sends HomeUnlockGround with unlock_7=2.
	 */
	public static void onHomeUnlockGround(int account_id,int unlock_ground) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onHomeUnlockGround","mtasdk onHomeUnlockGround");
		Properties prop = new Properties();
		prop.setProperty("unlock_"+account_id, ""+unlock_ground);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"HomeUnlockGround",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * Sends the fixed pair HomeDaliyTrade=compiled regardless of account_id.
	 */
	public static void onHomeDaliyTrade(int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onHomeDaliyTrade","mtasdk onHomeDaliyTrade");
		Properties prop = new Properties();
		prop.setProperty("HomeDaliyTrade", "compiled");
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"HomeDaliyTrade",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * The three connection-failure methods share one shape and differ only in event name; each
	 * sends id=<account_id>.
	 */
	public static void onConnectGateFalied(int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onConnectGateFalied","mtasdk onConnectGateFalied");
		Properties prop = new Properties();
		prop.setProperty("id", ""+account_id);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"ConnectGateFalied",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	public static void onConnectLogicFalied(int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onConnectLogicFalied","mtasdk onConnectLogicFalied");
		Properties prop = new Properties();
		prop.setProperty("id", ""+account_id);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"ConnectLogicFalied",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	public static void onConnectBalanceFalied(int account_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onConnectBalanceFalied","mtasdk onConnectBalanceFalied");
		Properties prop = new Properties();
		prop.setProperty("id", ""+account_id);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"ConnectBalanceFalied",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}

	/**
	 * Concatenation turns a null goods_id into the text "null", which is then stored;
	 * onChargeInfo("g1") sends ChargeInfo with goods_id=g1.
	 */
	public static void onChargeInfo(String goods_id) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Log.v("onChargeInfo","mtasdk onChargeInfo");
		Properties prop = new Properties();
		prop.setProperty("goods_id", ""+goods_id);
		StatServiceImpl.getMethod("trackCustomKVEvent",Context.class,String.class,Properties.class,StatSpecifyReportedInfo).invoke(null,AppActivity.s_self,"ChargeInfo",prop,reportedInfo);
		StatService.getMethod("commitEvents",Context.class,int.class).invoke(null,AppActivity.s_self,-1);
	}
}
