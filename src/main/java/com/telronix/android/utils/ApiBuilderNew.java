/*
 * Builds absolute service URLs from a switchable host mode plus path segments. Each public getter
 * calls buildUrl with a host index (0 for HOST_NAME_Capi, 1 HOST_NAME_Login, 2 HOST_NAME_charge, 3
 * HOST_NAME_Log) and with fixed or caller-supplied segments. buildUrl reruns getHost every time,
 * refilling the four static host fields from HOST_MODEL and customHost, so setHostModel and
 * setCustom need no separate init and take effect on the next URL built. Segments are joined with
 * "/", and the scheme becomes https when Constants.SSL_ENABLE is set. All of this state is static
 * and shared by every caller.
 */
package com.telronix.android.utils;

import com.telronix.android.constant.Constants;

public class ApiBuilderNew {
	/**
	 * The switch in getHost compares this case-sensitively, so "RELEASE" matches no label. Until
	 * setHostModel is called, the default branch runs, and it assigns the same hosts as "release".
	 */
	private static String HOST_MODEL = "RELEASE";
	/**
	 * Written only by the "dev" branch of getHost; every other mode leaves it unchanged.
	 */
	private static String HostName;
	private static String HOST_NAME_Capi;
	private static String HOST_NAME_Login;
	private static String HOST_NAME_charge;
	private static String HOST_NAME_Log;
	private static String customHost ="";
	
	/**
	 * Takes effect on the next buildUrl call, and only while HOST_MODEL is "custom".
	 */
	public static void setCustom(String custom){
		customHost = custom;
	}
	
	/**
	 * A null here makes the string switch in getHost throw NullPointerException on the next URL
	 * build.
	 */
	public static void setHostModel(String hostMode){
		HOST_MODEL = hostMode;
	}

	/**
	 * Every branch, including default, assigns all four HOST_NAME_* fields, so a mode change fully
	 * replaces the previous hosts. Any unrecognised mode string falls to default.
	 */
	private static void getHost() {
		switch(HOST_MODEL){
            case "release":
                    HOST_NAME_Capi = "http://capi.service.example/capi";
                    HOST_NAME_Login = "http://login.service.example";
                    HOST_NAME_charge = "http://pay.service.example";
                    HOST_NAME_Log = "http://loghub.service.example";
                    break;
            case "test1":
                    HOST_NAME_Capi = "http://capi-test1.service.example/capi";
                    HOST_NAME_Login = "http://login-test1.service.example";
                    HOST_NAME_charge = "http://pay-test1.service.example";
                    HOST_NAME_Log = "http://loghub-test2.service.example";
                    break;
            case "test2":
                    HOST_NAME_Capi = "http://capi-test2.service.example/capi";
                    HOST_NAME_Login = "http://login-test2.service.example";
                    HOST_NAME_charge = "http://pay-test2.service.example";
                    HOST_NAME_Log = "http://loghub-test2.service.example";
                    break;
            case "test3":
                    HOST_NAME_Capi = "http://capi-test3.service.example/capi";
                    HOST_NAME_Login = "http://login-test3.service.example";
                    HOST_NAME_charge = "http://pay-test3.service.example";
                    HOST_NAME_Log = "http://loghub-test2.service.example";
                    break;
            case "test4":
                    HOST_NAME_Capi = "http://capi-test4.service.example/capi";
                    HOST_NAME_Login = "http://login-test4.service.example";
                    HOST_NAME_charge = "http://pay-test4.service.example";
                    HOST_NAME_Log = "http://loghub-test2.service.example";
                    break;
            // Derives every service from one fixed host by port, with Capi also getting the /capi
            // path.
            case "dev":
                    HostName= "http://192.168.3.99";
                    HOST_NAME_Capi = HostName + ":8001/capi";
                    HOST_NAME_Login = HostName + ":8002";
                    HOST_NAME_charge = HostName + ":8003";
                    HOST_NAME_Log = HostName + ":8004";
                    break;
            // Uses the same port layout as dev for the first three services but a different port
            // for the log service. It is built from customHost through a local variable, so the
            // HostName field is left untouched.
            case "custom": {
                    String hostName = "http://" + customHost;
                    HOST_NAME_Capi = hostName + ":8001/capi";
                    HOST_NAME_Login = hostName + ":8002";
                    HOST_NAME_charge = hostName + ":8003";
                    HOST_NAME_Log = hostName+ ":9999";
                    break;
            }
            default:
                    HOST_NAME_Capi = "http://capi.service.example/capi";
                    HOST_NAME_Login = "http://login.service.example";
                    HOST_NAME_charge = "http://pay.service.example";
                    HOST_NAME_Log = "http://loghub.service.example";
                    break;        
		}
	}

	/**
	 * Example: with mode "release" and SSL off, buildUrl(1, "authenticates", "v3") yields the
	 * login host followed by "/authenticates/v3". An index outside 0..3 appends no host, so the
	 * result begins with the first "/" segment. Segments are appended verbatim with no encoding: a
	 * null segment becomes "null", and a segment containing "/" adds extra path levels.
	 */
	private static String buildUrl(int ApiHost, String... vars) {
		getHost();
		StringBuilder sb = new StringBuilder();
		if (ApiHost==0){
			sb.append(HOST_NAME_Capi);
		}else if (ApiHost==1){
			sb.append(HOST_NAME_Login);
		}else if (ApiHost==2){
			sb.append(HOST_NAME_charge);
		}else if (ApiHost==3){
			sb.append(HOST_NAME_Log);
		}
		for (String var : vars) {
			sb.append("/").append(var);
		}
		String url =  sb.toString();
		if (Constants.SSL_ENABLE) {
			url = url.replace("http://", "https://");
		}
		return url;
	}

	/**
	 * ApiModels constant names are used through name(), which returns the exact identifier, so
	 * these paths depend on those constants keeping their spelling; this one resolves to
	 * authenticates/v3 on the login host.
	 */
	public static String getApiLogin() {
		return buildUrl(1,ApiModels.authenticates.name(), "v3");
	}

	public static String getApiReg() {
		return buildUrl(1,ApiModels.users.name(), "v2");
	}

	public static String getApiResetPassword() {
		return buildUrl(1,ApiModels.passwords.name(), "reset");
	}

	/**
	 * Index 2 selects HOST_NAME_charge, as do the two weixin pay getters further down.
	 */
	public static String getApiReceipt() {
		return buildUrl(2,ApiModels.alipay.name(), "receipt");
	}

	/**
	 * HOST_NAME_Capi already ends in /capi, so this resolves to .../capi/startup/v2/connect.
	 */
	public static String getApiStartup() {
		return buildUrl(0,"startup", "v2", "connect");
	}

	public static String getApiSmartguide() {
		return buildUrl(0,"smartguide", "v2", ApiModels.voices.name());
	}

	/**
	 * userId goes in as a raw path segment: user/bind/<userId>.
	 */
	public static String getApiHandleModifyUser(String userId) {
		return buildUrl(0,ApiModels.user.name(), "bind", userId);
	}

	public static String getApiMainVoice() {
		return buildUrl(0,"article", ApiModels.voices.name());
	}

	public static String getApiMainMeet() {
		return buildUrl(0,"meets", "near");
	}

	public static String getApiPerson(String personId) {
		return buildUrl(0,"figure", personId);
	}

	/**
	 * Here the version sits between prefix and id: figure/v2/<personId>/voices.
	 */
	public static String getApiPersonVoice(String personId) {
		return buildUrl(0,"figure", "v2", personId, ApiModels.voices.name());
	}

	public static String getApiVoice() {
		return buildUrl(0,"article", "v2", "article");
	}

	/**
	 * The version comes first here, giving v2/comments/<voiceId>/comments.
	 */
	public static String getApiCommentForVoice(String voiceId) {
		return buildUrl(0,"v2", "comments", voiceId, ApiModels.comments.name());
	}

	public static String getApiUpdate() {
		return buildUrl(0,"upload", "user", "image");
	}

	public static String getApiUpdateUrl() {
		return buildUrl(0,"user", "iconUrl");
	}

	public static String getApiCommentPraiseAdd() {
		return buildUrl(0,"comment", "praise", "add");
	}

	public static String getApiCommentPraiseDelete() {
		return buildUrl(0,"comment", "praise", "delete");
	}

	/**
	 * A single comments segment on the Capi host; getApiComments adds a leading v2.
	 */
	public static String getApiComment() {
		return buildUrl(0,"comments");
	}

	public static String getApiComments() {
		return buildUrl(0,"v2","comments");
	}

	public static String getApiUserFavorites() {
		return buildUrl(0,"v2","favorites");
	}

	public static String getApiFavorites() {
		return buildUrl(0,ApiModels.favorites.name());
	}

	public static String getApiRemoveFavorites(String articleId) {
		return buildUrl(0,ApiModels.favorites.name(), articleId);
	}

	public static String getApiScenic(String scenicId) {
		return buildUrl(0,"scenic", "v2", scenicId);
	}

	public static String getApiScenicVoice() {
		return buildUrl(0,"article", "v2", "scenics", ApiModels.voices.name());
	}

	public static String getApiScenicAreaData(String areaId) {
		return buildUrl(0,"scenic", areaId, "scenicSpots");
	}

	public static String getApiSubScenic(String scenicId) {
		return buildUrl(0,"scenic", scenicId, "subScenics");
	}

	public static String getApiSearchAuthorVoice() {
		return buildUrl(0,"article", "v2", "search", "voices");
	}

	public static String getApiSearch() {
		return buildUrl(0,"search", "global");
	}

	public static String getApiSearchAuthor() {
		return buildUrl(0,"search", "author");
	}

	public static String getApiSearchPerson() {
		return buildUrl(0,"search", "figure");
	}

	public static String getApiSearchScenic() {
		return buildUrl(0,"search", "scenic");
	}
	
	public static String getApiSearchGuide() {
		return buildUrl(0, "search", "cloudguide");
	}

	public static String getApiSearchVoice() {
		return buildUrl(0,"search", "article");
	}

	public static String getApiUser(String userId) {
		return buildUrl(0,"v2", ApiModels.user.name(), userId);
	}

	public static String getApiShakeVoice() {
		return buildUrl(0,"shake", "content");
	}

	/**
	 * ApiModels.purchases appears twice: purchases/users/<userId>/purchases.
	 */
	public static String getApiPurchases(String userId) {
		return buildUrl(0,ApiModels.purchases.name(),ApiModels.users.name(), userId, ApiModels.purchases.name());
	}
	
	public static String getApiUserPurchases(String userId) {
		return buildUrl(0, "checkout", "v2", userId);
	}

	public static String getApiRepoert() {
		return buildUrl(0,"error", "add");
	}

	public static String getApiFeedback() {
		return buildUrl(0,"feedback", "add");
	}

	/**
	 * Builds card/users/<userId>/voices/<voiceId>/card. The card getters below share the
	 * card/users/<userId> prefix and differ only in the last segment.
	 */
	public static String getApiCardForVoice(String userId, String voiceId) {
		return buildUrl(0,"card", ApiModels.users.name(), userId, ApiModels.voices.name(), voiceId, "card");
	}

	public static String getApiSaveCard(String userId) {
		return buildUrl(0,"card", ApiModels.users.name(), userId, "card");
	}

	public static String getApiCardPackage(String userId) {
		return buildUrl(0,"card", ApiModels.users.name(), userId, "cards");
	}

	public static String getApiSellCard() {
		return buildUrl(0, "card", "sell");
	}

	public static String getApiCardTasks(String userId) {
		return buildUrl(0,"card", ApiModels.users.name(), userId, "tasks");
	}

	public static String getApiExchangeCards(String userId) {
		return buildUrl(0,"card", ApiModels.users.name(), userId, "exchange");
	}

	public static String getApiAwardCard(String userId) {
		return buildUrl(0,"card", ApiModels.users.name(), userId, "award");
	}

	/**
	 * Resolves to user/<userId>, whereas getApiUser puts v2 first: v2/user/<userId>.
	 */
	public static String getApiModifyUser(String userId) {
		return buildUrl(0,ApiModels.user.name(), userId);
	}

	public static String getApiCardforShake() {
		return buildUrl(0,"shake", "cards");
	}

	/**
	 * Resolves to qr/<userCode>, with the code inserted as a raw segment.
	 */
	public static String getApiQrChargeCode(String userCode) {
		return buildUrl(0,ApiModels.qr.name(),userCode);
	}

	public static String getApiQrCharge() {
		return buildUrl(0,ApiModels.qr.name(), "charge");

	}

	public static String getApiMessage_total(String userId) {
		return buildUrl(0,"message", ApiModels.user.name(), userId, "unread_messages_total");
	}

	public static String getApiNotifications(String userId) {
		return buildUrl(0,"message", ApiModels.user.name(), userId, ApiModels.messages.name());
	}

	public static String getApiUserLocation() {
		return buildUrl(0,"log", ApiModels.batch.name());
	}

	/**
	 * The only getter on index 3, the HOST_NAME_Log host; the other log paths go to the Capi host.
	 */
	public static String getApiPostLogs() {
		return buildUrl(3,"log");
	}

	public static String getApiSaveUerLog() {
		return buildUrl(0,"log", "save");
	}

	public static String getGuideNear() {
		return buildUrl(0,"cloudguide",ApiGuides.near.name());
	}

	public static String getGuideFindcloudguide() {
		return buildUrl(0,"cloudguide","v2",ApiGuides.findcloudguide.name());
	}

	public static String getGuideFindArticle() {
		// A literal "2" is appended to the enum name inside the same segment, giving
		// cloudguide/findArticle2.
		return buildUrl(0,"cloudguide",ApiGuides.findArticle.name()+"2");
	}

	public static String getGuideGroup() {
		return buildUrl(0,"cloudguide", "group", "articles");
	}

	public static String getGuideScienic() {
		return buildUrl(0,"cloudguide", "subscenics");
	}

	/**
	 * Resolves to user/<userid>/balance on the Capi host.
	 */
	public static String getGuideBuyPage(String userid) {
		return buildUrl(0,ApiModels.user.name(),userid,"balance");
	}

	public static String getGuideInfrom(String aid) {
		return buildUrl(0,"cloudguide",ApiModels.qr.name(),aid);
	}

	public static String getGuideBuy() {
		return buildUrl(0,"cloudguide","purchase");
	}

	public static String getMainNotice() {
		return buildUrl(0, "message", "firstpage", "notification");
	}

	public static String getMines() {
		return buildUrl(0, ApiModels.mines.name());
	}

	public static String postMine() {
		return buildUrl(0, ApiModels.mines.name(), ApiModels.push.name());
	}

	/**
	 * Resolves to user/avator/<userId>. setApiNameUser and setApiPasswordUser use the same
	 * user/<segment>/<userId> layout, and setApiEmailUser uses user/bind/email/<userId>.
	 */
	public static String setApiAvatorUser(String userId) {
		return buildUrl(0,ApiModels.user.name(), "avator", userId);
	}

	public static String setApiNameUser(String userId) {
		return buildUrl(0,ApiModels.user.name(), "username", userId);
	}

	public static String setApiEmailUser(String userId) {
		return buildUrl(0,ApiModels.user.name(), "bind", "email",userId);
	}

	public static String setApiPasswordUser(String userId) {
		return buildUrl(0,ApiModels.user.name(), "userpassword", userId);
	}

	public static String setApiListenLogs() {
		return buildUrl(0,"log", "listenlogs");
	}

	public static String setApiBeaconScenic() {
		return buildUrl(0,"beancon", "scenic");
	}

	public static String getApiIndexAllMarks(){
		return buildUrl(0,"homepage", "allMarks");
	}

	public static String getApiIndexGuidesnew(){
		// Here the version comes last: homepage/cloudguide/v2.
		return buildUrl(0,"homepage", "cloudguide", "v2");
	}

	public static String getApiIndexfiveScenics(){
		return buildUrl(0,"homepage", "fiveScenics");
	}

	public static String getFancestate() {
		return buildUrl(0,ApiModels.user.name(), "follow", "check");
	}

	public static String getAuthorVoices(String userid) {
		return buildUrl(0, "author", "articles", userid);
	}

	public static String getApiAuthorFollow() {
		return buildUrl(0,ApiModels.user.name(), "follow");
	}

	public static String getApiAuthorunFollow() {
		return buildUrl(0,ApiModels.user.name(), "unfollow");
	}

	public static String getApiAuthorFance(String authorId) {
		return buildUrl(0,ApiModels.user.name(),authorId, "followers");
	}

	public static String getApiAuthorFanceFollow(String authorId) {
		return buildUrl(0,ApiModels.user.name(),authorId, "myfollowers");
	}

	/**
	 * Payment host, path weixin/pay/preOrder; getApiWXPayResult uses queryOrder under the same
	 * prefix.
	 */
	public static String getApiWXPayMsg(){
		return buildUrl(2,"weixin","pay","preOrder");
	}

	public static String getApiWXPayResult(){
		return buildUrl(2,"weixin","pay","queryOrder");
	}

	public static String getLivesList() {
		return buildUrl(0, "live","lives");
	}

	public static String getLiveDesc(String playid){
		return buildUrl(0,"live",playid);
	}

	public static String getLivesRank() {
		return buildUrl(0, "live","billboard");
	}

	public static String getScenicLivesList(String scenicId) {
		return buildUrl(0, "scenic",scenicId,"lives");
	}

	public static String likeVideoOrUnlike(String liveId){
		return buildUrl(0,"like_live","like",liveId);
	}

	public static String getLiveLikeList(){
		return buildUrl(0, "like_live","lives");
	}

	
	/**
	 * The footprint getters below all use the Capi host and the footprint prefix, differing only
	 * in the trailing segments.
	 */
	public static String getMySpaceStsToken(){
		return buildUrl(0, "footprint","token");
	}
	
	public static String updatePtctureUgc(){
		return buildUrl(0, "footprint","pic");
	}
	
	public static String updateTextUgc(){
		return buildUrl(0, "footprint","word");
	}

	public static String updateVideoUgc(){
		return buildUrl(0, "footprint","video");
	}
	
	public static String updateVoiceUgc(){
		return buildUrl(0, "footprint","voice");
	}
	
	public static String getOneFootprint(){
		return buildUrl(0, "footprint","one");
	}
	
	public static String getAllFootprintMap(){
		return buildUrl(0, "footprint","map");
	}
	
	public static String getFootPrint(){
		return buildUrl(0, "footprint");
	}
	
	/**
	 * Resolves to user/myspace/identity; the three getters after it share the user/myspace prefix.
	 */
	public static String getIdentity(){
		return buildUrl(0, "user","myspace","identity");
	}
	
	
	
	public static String postCreatorIdentity(){
		return buildUrl(0, "user","myspace","creator");
	}
	
	public static String postCreativeIdentity(){
		return buildUrl(0, "user","myspace","creative");
	}
	
	public static String getJobType(){
		return buildUrl(0, "user","myspace","creativeType");
	}

	public static String getHotSearch(){
		return buildUrl(0,"search","hotsearch");
	}
	
	public static String getSearchSuggest(){
		return buildUrl(0, "search", "suggest");

	}

	public static String getAllScenicGuide(){
		return buildUrl(0, "cloudguide");

	}

	public static String getPrintTimeLine(){
		return buildUrl(0,"footprint","timeline");

	}
	
	public static String getPrintsFromDate(){
		return buildUrl(0,"footprint","timeline","map");

	}


	/**
	 * The query string is passed as its own segment, so buildUrl puts a "/" before it and inserts
	 * the id unencoded: footprint/one/?id=<id>.
	 */
	public static String getDeletePrint(String id){
		return buildUrl(0,"footprint","one","?id="+id);

	}

}
