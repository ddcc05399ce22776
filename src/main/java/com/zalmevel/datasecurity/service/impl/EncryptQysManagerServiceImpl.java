/*
 * Connects employees to a remote person-authorization service over HTTP. Each public method first
 * calls getConfigInfo, which reads the tenant's service address and app credentials by RPC and
 * builds signed request headers. The method then posts a JSON body to one endpoint and maps the
 * JSON reply. A reply counts as success only when its code parses to 0; otherwise the reply's
 * message is passed back. A missing configuration short-circuits before any HTTP call, with a
 * "message" map (or false in queryBind). The employee-keyed calls send the id produced by
 * getRealBizId, and exceptions in the HTTP exchange are logged rather than rethrown.
 */
package com.zalmevel.datasecurity.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.common.cache.base.BaseCache;
import com.zalmevel.common.hrm.domain.organization.HrmConditionResultType;
import com.zalmevel.common.hrm.domain.organization.HrmOrgEmpCondition;
import com.zalmevel.common.hrm.entity.employee.HrmEmployee;
import com.zalmevel.common.hrm.service.HrmCommonEmployeeService;
import com.zalmevel.common.hrm.util.Util;
import com.zalmevel.common.i18n.label.SystemEnv;
import com.zalmevel.common.i18n.tool.util.I18nLanguageUtil;
import com.zalmevel.common.util.http.WeaHttpRequest;
import com.zalmevel.common.util.http.WeaHttpResponse;
import com.zalmevel.common.util.http.WeaHttpUtil;
import com.zalmevel.context.WeaverSentinelContext;
import com.zalmevel.datasecurity.entity.EncryptQysAuthManager;
import com.zalmevel.datasecurity.entity.QysAuth;
import com.zalmevel.datasecurity.service.EncryptQysManagerService;
import com.zalmevel.exception.WeaverPurchaseException;
import com.zalmevel.framework.rpc.annotation.RpcReference;
import com.zalmevel.teams.domain.safety.AuxiliaryConfigDto;
import com.zalmevel.teams.domain.safety.ContractLockDto;
import com.zalmevel.teams.domain.safety.RemoteSafetyService;
import com.zalmevel.teams.security.context.UserContext;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.dubbo.rpc.RpcException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 电子合同相关接口
 */
@Service
public class EncryptQysManagerServiceImpl implements EncryptQysManagerService {

	/**
	 * Named after the interface rather than this class, so these log lines appear under
	 * EncryptQysManagerService.
	 */
	private static final Logger logger = LoggerFactory.getLogger(EncryptQysManagerService.class);

	/**
	 * Source of the per-tenant service address and credentials; it is read only inside
	 * getConfigInfo.
	 */
	@RpcReference
	private RemoteSafetyService remoteSafetyService;

	/**
	 * Used only by getRealBizId to look up an employee's outkey.
	 */
	@Autowired
	private HrmCommonEmployeeService hrmCommonEmployeeService;
	/**
	 * Written only by initAuth, which stores the returned authId under authSerialId in the
	 * "DATASECURITY" region with a lifetime of 300.
	 */
	@Autowired
	private BaseCache baseCache;

	/**
	 * Starts an authorization session at .../init. On success it returns authId, authUrl, authType
	 * and errorFlag; otherwise it returns a message. userName is trimmed without a null check, so
	 * callers must supply it.
	 */
	@Override
	public Map<String, Object> initAuth(EncryptQysAuthManager encryptQysAuthManager) {
		logger.info("EncryptQysManagerService.initAuth>:{}", JSONObject.toJSONString(encryptQysAuthManager));
		Map<String, Object> initAuth = new HashMap<String, Object>();

		String userId = Util.null2String(encryptQysAuthManager.getUserId());
		String userName = encryptQysAuthManager.getUserName();
		encryptQysAuthManager.getLangId();
		// The language sent to the service comes from I18nLanguageUtil, not from the request's
		// langId, whose getter result above is not kept.
		String langType = I18nLanguageUtil.getLangType();
		String tenantKey = encryptQysAuthManager.getTenantKey();
		boolean isSecondAuth = encryptQysAuthManager.isSecondAuth();
		String authType = Util.null2String(encryptQysAuthManager.getAuthType());
		// An empty auth type falls back to FACE; the service's reply may later replace it.
		if(authType.length() == 0) {
			authType = "FACE";
		}
		String successPage = Util.null2String(encryptQysAuthManager.getSuccessPage());
		String tencentMode = Util.null2String(encryptQysAuthManager.getTencentMode());
		
		String authSerialId = "";
		// With tencentMode "1" and a non-empty success page, a fresh UUID is appended as
		// authSerialId, using & when a query already exists. For example, "/done" becomes
		// "/done?authSerialId=<uuid>" and "/done?a=1" becomes "/done?a=1&authSerialId=<uuid>".
		if(tencentMode.equals("1")) {
			if(successPage.length() > 0) {
				authSerialId = UUID.randomUUID().toString();
				if( successPage.contains("?")){
					successPage = successPage + "&authSerialId="+authSerialId;
				}else {
					successPage = successPage + "?authSerialId="+authSerialId;
				}
			}
		}else {
			// Outside tencentMode "1", a second authorization sends successPage as null instead of
			// the caller's page.
			if(isSecondAuth) {
				successPage = null;
			}
		}

		// The configuration check runs before the user id fallback, so a missing config returns
		// the config map itself, carrying only "message".
		Map<String, Object> configInfo = getConfigInfo(tenantKey);

		if(configInfo.get("message") != null) {
			return configInfo;
		}

		String cloudServiceAddr = Util.null2String(configInfo.get("cloudServiceAddr"));
		Map<String, String> headerMap = (Map<String, String>) configInfo.get("headerMap");

		// Card, mobile and bank numbers are sent as empty strings, and bankPhone reuses the empty
		// mobile; modifyFields lists these same fields.
		String cardNo = "";
		String mobile = "";
		String bankNo = "";
		String name = userName.trim();
		// Without a userId, the current employee id from UserContext is used; getRealBizId may
		// then swap it for an outkey.
		if(userId.length() == 0) {
			userId = String.valueOf(UserContext.getCurrentEmployeeId());
		}

		String bizId = getRealBizId(tenantKey, userId);

		List<String> modifyFields = new ArrayList<String>();
		modifyFields.add("NAME");
		modifyFields.add("CARDNO");
		modifyFields.add("MOBILE");
		modifyFields.add("BANKNO");
		modifyFields.add("BANKPHONE");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "Authorization"); //类型，授权：Authorization
        params.put("mode", authType); //认证方式
        // This overwrites the mode put just above, so with tencentMode "1" the requested or
        // defaulted authType is not sent.
        if(tencentMode.equals("1")) {
        	params.put("mode", "TENCENT"); //采用腾讯认证
        	params.put("tencentMode", tencentMode);
        }
        params.put("channel", "THIRDAPP"); //渠道
        
        params.put("livinessAccessed", "true"); //活体认证
        // splitName drops a bracketed suffix, so "Li Ming(Sales)" is sent as "Li Ming".
        params.put("name", splitName(name)); //姓名
        params.put("cardNo", cardNo); //证件号
        params.put("mobile", mobile); //手机号
        params.put("bankNo", bankNo); //银行账号
        params.put("bankPhone", mobile); //银行预留手机号
        params.put("bizId", bizId); //外部业务id
        params.put("language", langType); //语言
        params.put("modifyFields", modifyFields); //允许页面编辑字段

        params.put("successPage", successPage); //认证成功跳转地址
        params.put("hideSuccessStatusPage", false);

        try {
        	WeaHttpRequest weaHttpRequest = WeaHttpUtil.createPost(cloudServiceAddr + "/app/person/auth/person/auth/init");
        	weaHttpRequest.headers(headerMap);
        	weaHttpRequest.contentType("application/json");
        	weaHttpRequest.charset(Charset.defaultCharset());
        	weaHttpRequest.body(JSONObject.toJSONString(params));
        	WeaHttpResponse response = weaHttpRequest.execute();
			String json = response.body();
			Map<String, Object> data = JSONObject.parseObject(json);

			// The code is turned into a string first; a missing code becomes "null", which never
			// equals 0, so the reply takes the message branch.
			if(0 == Util.getIntValue(data.get("code") + "", -1)) {
				Map<String, Object> result = (Map<String, Object>) data.get("result");
				String authId = Util.null2String(result.get("authId")); //授权id
				String authUrl = Util.null2String(result.get("authUrl")); //跳转页地址
				// authType is replaced by the value the service reports, and a blank value again
				// becomes FACE.
				authType = Util.null2String(result.get("authType")); //认证类型
				String errorFlag = Util.null2String(result.get("errorFlag"));

				if(StringUtils.isBlank(authType)) {
					authType = "FACE";
				}
				initAuth.put("authId", authId);
				initAuth.put("authUrl", authUrl);
				initAuth.put("authType", authType);
				initAuth.put("errorFlag", errorFlag);
				// Links the serial id embedded in successPage to the authId the service returned,
				// for a limited lifetime.
				baseCache.set("DATASECURITY", authSerialId, authId, 300);
			} else {
				String message = Util.null2String(data.get("message"));
				initAuth.put("message", message);
			}
		} catch (Exception e) {
			// Only the exception message is logged, at info level. The caller gets whatever was
			// filled before the failure, often an empty map.
			logger.info(e.getMessage());
		}

		return initAuth;
	}

	/**
	 * Cuts the name at the first occurrence of one opening bracket, trying full-width "（", then
	 * "(", "[", "{", "【", "［", "｛" in that order. Only the first kind present after position 0 is
	 * used, so "A[b](c)" becomes "A[b]", while "(x)y" stays whole because its bracket is at index
	 * 0.
	 */
	private String splitName(String name) {
		if (name.indexOf("（") > 0) {
			name = name.substring(0, name.indexOf("（"));
		}else if (name.indexOf("(") > 0) {
			name = name.substring(0, name.indexOf("("));
		}else if (name.indexOf("[") > 0) {
			name = name.substring(0, name.indexOf("["));
		}else if (name.indexOf("{") > 0) {
			name = name.substring(0, name.indexOf("{"));
		}else if (name.indexOf("【") > 0) {
			name = name.substring(0, name.indexOf("【"));
		}else if (name.indexOf("［") > 0) {
			name = name.substring(0, name.indexOf("［"));
		}else if (name.indexOf("｛") > 0) {
			name = name.substring(0, name.indexOf("｛"));
		}
		return name;
	}

	/**
	 * Polls .../status for one authId and reduces the reply to a code. Status -1 or 0 gives code
	 * "0". Status 1 gives code "1" plus userid set to the returned bizId. Any other status leaves
	 * the map without a code.
	 */
	@Override
	public Map<String, Object> authStatus(EncryptQysAuthManager encryptQysAuthManager) {
		Map<String, Object> authStatus = new HashMap<String, Object>();

		String authId = encryptQysAuthManager.getAuthId();
		encryptQysAuthManager.getLangId();
		String tenantKey = encryptQysAuthManager.getTenantKey();

		Map<String, String> params = new HashMap<String, String>();
		params.put("authId", authId);
		params.put("type", "Authorization");

		try {
			Map<String, Object> configInfo = getConfigInfo(tenantKey);

			if(configInfo.get("message") != null) {
				return configInfo;
			}

			String cloudServiceAddr = Util.null2String(configInfo.get("cloudServiceAddr"));
			Map<String, String> headerMap = (Map<String, String>) configInfo.get("headerMap");

			WeaHttpRequest weaHttpRequest = WeaHttpUtil.createPost(cloudServiceAddr + "/app/person/auth/person/auth/status");
        	weaHttpRequest.headers(headerMap);
        	weaHttpRequest.contentType("application/json");
        	weaHttpRequest.charset(Charset.defaultCharset());
        	weaHttpRequest.body(JSONObject.toJSONString(params));
        	WeaHttpResponse response = weaHttpRequest.execute();
			String json = response.body();

			// Logs the raw reply together with the request body, to trace each poll.
			logger.info("invoke[statusAuth] json>" + json + " ; for>>" + JSONObject.toJSONString(params));

			Map<String, Object> data = JSONObject.parseObject(json);

			if(0 == Util.getIntValue(data.get("code") + "", -1)) {
				Map<String, Object> result = (Map<String, Object>) data.get("result");
				// A missing status becomes the string "null" and is parsed with default -1, so it
				// is reported as code "0".
				int status = Util.getIntValue(result.get("status") + "", -1); //授权状态，-1/0 未完成，1 已授权
				if(status == -1 || status == 0) {
					authStatus.put("code", "0");
				} else if(status == 1) {
					String bizId = Util.null2String(result.get("bizId")); //外部业务id
					authStatus.put("userid", bizId);
					authStatus.put("code", "1");
				}
			} else {
				String message = Util.null2String(data.get("message"));
				authStatus.put("message", message);
			}
		} catch(Exception e) {
			logger.info(e.getMessage());
		}

		return authStatus;
	}

	/**
	 * Asks .../query-bind whether the employee's bizId is bound. The result stays false on missing
	 * config, a non-zero code, or any exception.
	 */
	@Override
	public Boolean queryBind(EncryptQysAuthManager encryptQysAuthManager) {
		boolean bindStatus = false;
		Map<String, String> params = new HashMap<String, String>();
		try {
			String tenantKey = Util.null2String(encryptQysAuthManager.getTenantKey());
			String userId = Util.null2String(encryptQysAuthManager.getUserId());
			params.put("bizId", getRealBizId(tenantKey, userId));

			Map<String, Object> configInfo = getConfigInfo(tenantKey);

			if(configInfo.get("message") != null) {
				return bindStatus;
			}

			String cloudServiceAddr = Util.null2String(configInfo.get("cloudServiceAddr"));
			Map<String, String> headerMap = (Map<String, String>) configInfo.get("headerMap");

			WeaHttpRequest weaHttpRequest = WeaHttpUtil.createPost(cloudServiceAddr + "/app/person/auth/person/auth/query-bind");
        	weaHttpRequest.headers(headerMap);
        	weaHttpRequest.contentType("application/json");
        	weaHttpRequest.charset(Charset.defaultCharset());
        	weaHttpRequest.body(JSONObject.toJSONString(params));
        	WeaHttpResponse response = weaHttpRequest.execute();
			String json = response.body();

			logger.info("invoke[queryBind] json>" + json + " ; for>>" + JSONObject.toJSONString(params));

			Map<String, Object> data = JSONObject.parseObject(json);

			if(0 == Util.getIntValue(data.get("code") + "", -1)) {
				// The result is cast and unboxed into a primitive; a null or non-Boolean result
				// throws inside the try, and the catch leaves bindStatus false.
				bindStatus = (Boolean)data.get("result");
			} else {
				String message = Util.null2String(data.get("message"));
				// On a service error the message is only logged, since the return type is a plain
				// Boolean.
				logger.info(message);
			}
		} catch(Exception e) {
			logger.info(e.getMessage());
		}

		return bindStatus;
	}

	/**
	 * Posts the employee's bizId to .../unbind. On success unBindStatus holds the raw result
	 * value; on a service error the map carries message.
	 */
	@Override
	public Map<String, Object> unBind(EncryptQysAuthManager encryptQysAuthManager) {
		Map<String, Object> unBind = new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		try {
			String tenantKey = Util.null2String(encryptQysAuthManager.getTenantKey());
			String userId = Util.null2String(encryptQysAuthManager.getUserId());
			params.put("bizId", getRealBizId(tenantKey, userId));

			Map<String, Object> configInfo = getConfigInfo(tenantKey);

			if(configInfo.get("message") != null) {
				return configInfo;
			}

			String cloudServiceAddr = Util.null2String(configInfo.get("cloudServiceAddr"));
			Map<String, String> headerMap = (Map<String, String>) configInfo.get("headerMap");

			WeaHttpRequest weaHttpRequest = WeaHttpUtil.createPost(cloudServiceAddr + "/app/person/auth/person/auth/unbind");
        	weaHttpRequest.headers(headerMap);
        	weaHttpRequest.contentType("application/json");
        	weaHttpRequest.charset(Charset.defaultCharset());
        	weaHttpRequest.body(JSONObject.toJSONString(params));
        	WeaHttpResponse response = weaHttpRequest.execute();
			String json = response.body();

			logger.info("invoke[unbind] json>" + json + " ; for>>" + JSONObject.toJSONString(params));

			Map<String, Object> data = JSONObject.parseObject(json);

			if(0 == Util.getIntValue(data.get("code") + "", -1)) {
				unBind.put("unBindStatus", data.get("result"));
			} else {
				String message = Util.null2String(data.get("message"));
				unBind.put("message", message);
			}
		} catch(Exception e) {
			logger.info(e.getMessage());
		}

		return unBind;
	}

	/**
	 * Requests .../query-image-video for the employee's bizId with type "2" and returns the
	 * result's entries flattened into the map.
	 */
	@Override
	public Map<String, Object> queryImageVideo(EncryptQysAuthManager encryptQysAuthManager) {
		Map<String, Object> queryImageVideo = new HashMap<String, Object>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "2");
		try {
			String tenantKey = Util.null2String(encryptQysAuthManager.getTenantKey());
			String userId = Util.null2String(encryptQysAuthManager.getUserId());
			params.put("bizId", getRealBizId(tenantKey, userId));

			Map<String, Object> configInfo = getConfigInfo(tenantKey);

			if(configInfo.get("message") != null) {
				return configInfo;
			}

			String cloudServiceAddr = Util.null2String(configInfo.get("cloudServiceAddr"));
			Map<String, String> headerMap = (Map<String, String>) configInfo.get("headerMap");

			WeaHttpRequest weaHttpRequest = WeaHttpUtil.createPost(cloudServiceAddr + "/app/person/auth/person/auth/query-image-video");
        	weaHttpRequest.headers(headerMap);
        	weaHttpRequest.contentType("application/json");
        	weaHttpRequest.charset(Charset.defaultCharset());
        	weaHttpRequest.body(JSONObject.toJSONString(params));
        	WeaHttpResponse response = weaHttpRequest.execute();
			String json = response.body();

			logger.info("invoke[query-image-video] json>" + json + " ; for>>" + JSONObject.toJSONString(params));

			Map<String, Object> data = JSONObject.parseObject(json);

			if(0 == Util.getIntValue(data.get("code") + "", -1)) {
				Map<String, Object> result = (Map<String, Object>) data.get("result");
				// The result object's keys become top-level keys of the returned map, so callers
				// read them directly rather than under a "result" key.
				queryImageVideo.putAll(result);
			} else {
				String message = Util.null2String(data.get("message"));
				queryImageVideo.put("message", message);
			}
		} catch(Exception e) {
			logger.info(e.getMessage());
		}

		return queryImageVideo;
	}
	
	/**
	 * Sends the whole QysAuth object, serialized by fastjson, to .../etrust-url. It maps the reply
	 * like initAuth, including the FACE default, but stores nothing in the cache.
	 */
	@Override
	public Map<String, Object> initAuthNew(QysAuth qysAuth) {
		Map<String, Object> initAuth = new HashMap<String, Object>();
		
		// Called outside the try, so an exception from configuration loading or signing propagates
		// to the caller.
		Map<String, Object> configInfo = getConfigInfo(qysAuth.getTenantKey());
		
		if(configInfo.get("message") != null) {
			return configInfo;
		}
		
		String cloudServiceAddr = Util.null2String(configInfo.get("cloudServiceAddr"));
		Map<String, String> headerMap = (Map<String, String>) configInfo.get("headerMap");
		
		try {
			WeaHttpRequest weaHttpRequest = WeaHttpUtil.createPost(cloudServiceAddr + "/app/person/auth/person/auth/etrust-url");
        	weaHttpRequest.headers(headerMap);
        	weaHttpRequest.contentType("application/json");
        	weaHttpRequest.charset(Charset.defaultCharset());
        	weaHttpRequest.body(JSONObject.toJSONString(qysAuth));
        	WeaHttpResponse response = weaHttpRequest.execute();
			String json = response.body();

			Map<String, Object> data = JSONObject.parseObject(json);

			if(0 == Util.getIntValue(data.get("code") + "", -1)) {
				Map<String, Object> result = (Map<String, Object>) data.get("result");
				String authId = Util.null2String(result.get("authId")); //授权id
				String authUrl = Util.null2String(result.get("authUrl")); //跳转页地址
				String authType = Util.null2String(result.get("authType")); //认证类型
				String errorFlag = Util.null2String(result.get("errorFlag"));

				if(StringUtils.isBlank(authType)) {
					authType = "FACE";
				}
				initAuth.put("authId", authId);
				initAuth.put("authUrl", authUrl);
				initAuth.put("authType", authType);
				initAuth.put("errorFlag", errorFlag);
			} else {
				String message = Util.null2String(data.get("message"));
				initAuth.put("message", message);
			}
        } catch (Exception e) {
            logger.info("请求参数为：{}",JSONObject.toJSONString(qysAuth));
            logger.error("获取身份认证链接异常", e);
        }
		
		return initAuth;
	}
	
	/**
	 * Fetches .../etrust-info for an authId. On success it returns the service's result map itself
	 * in place of the local map.
	 */
	@Override
	public Map<String, Object> getAuthInfo(String authId, String tenantKey) {
		Map<String, Object> authInfo = new HashMap<String, Object>();
		
		Map<String, Object> configInfo = getConfigInfo(tenantKey);
		
		if(configInfo.get("message") != null) {
			return configInfo;
		}
		
		String cloudServiceAddr = Util.null2String(configInfo.get("cloudServiceAddr"));
		Map<String, String> headerMap = (Map<String, String>) configInfo.get("headerMap");
		
		try {
			JSONObject param = new JSONObject();
			param.put("authId", authId);
			WeaHttpRequest weaHttpRequest = WeaHttpUtil.createPost(cloudServiceAddr + "/app/person/auth/person/auth/etrust-info");
        	weaHttpRequest.headers(headerMap);
        	weaHttpRequest.contentType("application/json");
        	weaHttpRequest.charset(Charset.defaultCharset());
        	weaHttpRequest.body(param.toJSONString());
        	WeaHttpResponse response = weaHttpRequest.execute();
			String json = response.body();

			Map<String, Object> data = JSONObject.parseObject(json);

			if(0 == Util.getIntValue(data.get("code") + "", -1)) {
				// Replaces the fresh map with the reply's result, so the returned object is
				// whatever fastjson parsed for that field.
				authInfo = (Map<String, Object>) data.get("result");
			} else {
				String message = Util.null2String(data.get("message"));
				authInfo.put("message", message);
			}
        } catch (Exception e) {
            logger.info("请求参数为：{}",authId);
            logger.error("获取身份认证链接异常", e);
        }
		
		return authInfo;
	}
	
	/**
	 * Uses the same .../status endpoint as authStatus but returns the service's result map
	 * unchanged, leaving status interpretation to the caller.
	 */
	@Override
	public Map<String, Object> authStatusNew(EncryptQysAuthManager encryptQysAuthManager) {
		Map<String, Object> authStatus = new HashMap<String, Object>();

		String authId = encryptQysAuthManager.getAuthId();
		encryptQysAuthManager.getLangId();
		String tenantKey = encryptQysAuthManager.getTenantKey();

		Map<String, String> params = new HashMap<String, String>();
		params.put("authId", authId);
		params.put("type", "Authorization");

		try {
			Map<String, Object> configInfo = getConfigInfo(tenantKey);

			if(configInfo.get("message") != null) {
				return configInfo;
			}

			String cloudServiceAddr = Util.null2String(configInfo.get("cloudServiceAddr"));
			Map<String, String> headerMap = (Map<String, String>) configInfo.get("headerMap");

			WeaHttpRequest weaHttpRequest = WeaHttpUtil.createPost(cloudServiceAddr + "/app/person/auth/person/auth/status");
        	weaHttpRequest.headers(headerMap);
        	weaHttpRequest.contentType("application/json");
        	weaHttpRequest.charset(Charset.defaultCharset());
        	weaHttpRequest.body(JSONObject.toJSONString(params));
        	WeaHttpResponse response = weaHttpRequest.execute();
			String json = response.body();

			Map<String, Object> data = JSONObject.parseObject(json);

			if(0 == Util.getIntValue(data.get("code") + "", -1)) {
				authStatus = (Map<String, Object>) data.get("result");
			} else {
				String message = Util.null2String(data.get("message"));
				authStatus.put("message", message);
			}
		} catch(Exception e) {
			// Logs the whole request object, then the stack trace at error level; the caller still
			// receives the map as filled so far.
			logger.info("请求参数为：{}",JSONObject.toJSONString(encryptQysAuthManager));
            logger.error("获取身份认证状态异常", e);
		}

		return authStatus;
	}

	/**
	 * 计算签名
	 */
	private String sign(String appSecret, String nonce) {
		// Computes HMAC-SHA256 over the nonce, keyed by appSecret, with both strings taken as
		// UTF-8. The 32-byte digest becomes a 64-character lowercase hex string. Checked
		// exceptions are wrapped in RuntimeException, which getConfigInfo does not catch.
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			SecretKeySpec secretKey = new SecretKeySpec(appSecret.getBytes("UTF-8"), "HmacSHA256");
			mac.init(secretKey);
			byte[] bytes = mac.doFinal(nonce.getBytes("UTF-8"));
			return bytesToHexString(bytes);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Masks each byte with 0xFF so negatives map to 0–255; for example, byte -1 gives 255 and then
	 * "ff". One-digit values get a leading 0, so 10 gives "0a". A null or empty array returns null
	 * instead of "".
	 */
	private String bytesToHexString(byte[] bytes) {
		StringBuilder stringBuilder = new StringBuilder();
		if (bytes != null && bytes.length > 0) {
			for (byte b : bytes) {
				int v = b & 0xFF;
				String hv = Integer.toHexString(v);
				if (hv.length() < 2) {
					stringBuilder.append(0);
				}
				stringBuilder.append(hv);
			}
			return stringBuilder.toString();
		}
		return null;
	}

	/**
	 * Loads the tenant's remote settings and builds headers for exactly one request. A new UUID
	 * nonce and its signature are made on every call, so each outgoing request carries fresh
	 * values. When the settings or their ContractLockDto part are absent, the map holds only
	 * "message".
	 */
	private Map<String, Object> getConfigInfo(String tenantKey) {
		Map<String, Object> configInfo = new HashMap<String, Object>();

		AuxiliaryConfigDto secondCheckConfig = null;
		try {
			WeaverSentinelContext.setDowngradeType(false);
			secondCheckConfig = this.remoteSafetyService.querySecondCheckConfig(tenantKey).getData();
		}catch (RpcException rpcException){}
		catch (WeaverPurchaseException exception){
			logger.warn("未采购数据安全");
		}
		if (secondCheckConfig != null) {
			ContractLockDto contractLockDto = secondCheckConfig.getContractLockDto();
			if(contractLockDto != null) {
				configInfo.put("cloudServiceAddr", contractLockDto.getCloudServiceAddr());
				String appKey = contractLockDto.getCompanyAppKey();
				String appSecret = contractLockDto.getAppKeySecret();
				String nonce = UUID.randomUUID().toString(); //随机数
				// The signature covers only the nonce, keyed by the secret; the key, nonce and
				// signature travel together in the three headers below.
				String signature = this.sign(appSecret, nonce);

				Map<String, String> headerMap = new HashMap<String, String>();
				headerMap.put("x-qys-app-key", appKey);
				headerMap.put("x-qys-app-nonce", nonce);
				headerMap.put("x-qys-app-sign", signature);

				configInfo.put("headerMap", headerMap);
			}else {
				configInfo.put("message", SystemEnv.getHtmlLabelName(216490L, "契约锁认证参数未配置"));
			}
		} else {
			configInfo.put("message", SystemEnv.getHtmlLabelName(216490L, "契约锁认证参数未配置"));
		}
		return configInfo;
	}

	/**
	 * For the four tenant keys listed, looks up the employee by numeric id and uses the employee's
	 * outkey when it is non-empty. Every other tenant, an empty lookup, or a blank outkey returns
	 * userId unchanged.
	 */
	private String getRealBizId(String tenantKey, String userId) {
		if(tenantKey.equals("tr4zmc6kib") || tenantKey.equals("thx9fllfoj") || tenantKey.equals("tawyx9bkvo") || tenantKey.equals("t7akvdnf84")) {
			List<HrmEmployee> employeeList = hrmCommonEmployeeService.queryEmpsByCondidtion(
					new HrmOrgEmpCondition().setTenantKey(tenantKey).setIds(Arrays.asList(Util.getLongValue(userId))),
					HrmConditionResultType.BEAN.name());
			if(employeeList != null && employeeList.size() > 0 && employeeList.get(0).getId() != null) {
				String outkey = Util.null2String(employeeList.get(0).getOutkey());
				if(outkey.length() > 0) {
					userId = outkey;
				}
			}
		}
		return userId;
	}

}
