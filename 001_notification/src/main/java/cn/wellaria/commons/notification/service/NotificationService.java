package cn.wellaria.commons.notification.service;

import cn.wellaria.commons.notification.enums.NotifyWayEnum;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 此接口为通知服务发送的配置接口<br>
 * <br>
 * 继承此接口进行各种方式的实现
 */
public interface NotificationService {
	/**
	 * 获取所有的通知方式
	 */
	public default List<NotifyWayEnum> getNotifyWays() {
		// Lists every notify way from NotifyWayEnum.getEnums(). Arrays.asList gives a fixed-size
		// list, so adding or removing entries throws UnsupportedOperationException. Setting an
		// element writes through to the array returned by getEnums().
		return Arrays.asList(NotifyWayEnum.getEnums());
	}

	/**
	 * 是否开启通知配置
	 * 
	 * @param notifyWay 发送方法
	 */
	public String isNotifyConfigEnable(NotifyWayEnum notifyWay);

	/**
	 * 开启通知配置
	 */
	public void enableNotifyConfig(NotifyWayEnum notifyWay);

	/**
	 * 停用所有配置
	 */
	void disableAllNotifyConfigs();

	/**
	 * 获取邮件服务器配置
	 */
	String getMailHost();

	/**
	 * 获取邮件端口
	 */
	Integer getMailPort();

	/**
	 * 获取用户名
	 */
	String getMailUserName();

	/**
	 * 获取密码
	 */
	String getMailPassword();

	/**
	 * 是否加密访问
	 */
	boolean getMailSSL();

	/**
	 * 是否启用苹果消息推送
	 */
	boolean getIOSEnable();

	/**
	 * 获取苹果证书路径
	 */
	String getIOSCertfile();

	/**
	 * 获取苹果证书访问密码
	 */
	String getIOSCertfilePassword();

	/**
	 * 是否使用苹果消息推送沙盒环境
	 */
	boolean isIOSSandBox();

	/**
	 * 获取应用提示音映射
	 */
	Map<String, String> getIOSSounds();

	/**
	 * 是否启用小米消息推送
	 */
	boolean getXiaoMiEnable();

	/**
	 * 获取小米消息推送服务密钥
	 */
	String getXiaoMiAppSecret();

	/**
	 * 获取小米消息推送应用标识
	 */
	String getXiaoMiAppPkgName();

	/**
	 * 获取应用提示音映射
	 */
	Map<String, String> getXiaoMiSounds();

	/**
	 * 是否启用华为消息推送
	 */
	boolean getHuaweiEnable();

	/**
	 * 获取华为应用标识
	 */
	String getHuaweiAppId();

	/**
	 * 获取华为消息推送服务密钥
	 */
	String getHuaweiAppSecret();

	/**
	 * 获取华为应用包名
	 */
	String getHuaweiAppPkgName();

	/**
	 * 获取应用提示音映射
	 */
	Map<String, String> getHuaweiSounds();


	/**
	 * 获取微信app id
	 * */
	String getAppId();

	/**
	 * 获取微信接收者
	 * */
	List<String> getOpenIds();

	/**
	 * 获取秘钥
	 * */
	String getSecret();

	/**
	 * 获取短信接口url
	 * */
	String getSMSUrl();

	/**
	 * 获取短信接口企业ID
	 * */
	String getSMSUserid();

	/**
	 * 获取短信接口账号
	 * */
	String getSMSAccount();

	/**
	 * 获取短信接口密码
	 * */
	String getSMSPassword();

}
