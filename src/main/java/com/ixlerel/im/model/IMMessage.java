package com.ixlerel.im.model;

/**
 * 一条聊天消息（发出的或收到的），与 t_tax_chat_data 的一行对应
 */
public class IMMessage {

	/**
	 * 0：发出；1：收到
	 */
	private int kind;
	/**
	 * 0：文字；1：文件；2：图片
	 */
	private int type;
	/**
	 * 0：成功；1：发送中/下载中；2：失败
	 */
	private int status;
	/**
	 * 本人账号
	 */
	private String userName;
	/**
	 * 本人名称
	 */
	private String actName;
	/**
	 * 地区应用名
	 */
	private String appName;
	/**
	 * 消息内容
	 */
	private String data;
	/**
	 * 时间
	 */
	private String date;
	/**
	 * 客服账号
	 */
	private String otherUserName;
	/**
	 * 客服名称
	 */
	private String otherActName;
	/**
	 * 纳税人编码
	 */
	private String nsrbm;
	/**
	 * 卡号
	 */
	private String cardNo;
	/**
	 * 服务器消息id
	 */
	private String dataId;
	/**
	 * 房间id
	 */
	private String roomId;
	/**
	 * 文件id
	 */
	private String fileId;
	/**
	 * 文件名
	 */
	private String fileName;
	/**
	 * 文件大小
	 */
	private String fileSize;
	/**
	 * 本地路径
	 */
	private String localPath;
	/**
	 * 是否需要回执
	 */
	private boolean needReply;
	/**
	 * 是否已回执
	 */
	private boolean reply;
	/**
	 * 是否已下载
	 */
	private boolean download;

	public int getKind() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getOtherUserName() {
		return otherUserName;
	}

	public void setOtherUserName(String otherUserName) {
		this.otherUserName = otherUserName;
	}

	public String getOtherActName() {
		return otherActName;
	}

	public void setOtherActName(String otherActName) {
		this.otherActName = otherActName;
	}

	public String getNsrbm() {
		return nsrbm;
	}

	public void setNsrbm(String nsrbm) {
		this.nsrbm = nsrbm;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSize() {
		return fileSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public boolean isNeedReply() {
		return needReply;
	}

	public void setNeedReply(boolean needReply) {
		this.needReply = needReply;
	}

	public boolean isReply() {
		return reply;
	}

	public void setReply(boolean reply) {
		this.reply = reply;
	}

	public boolean isDownload() {
		return download;
	}

	public void setDownload(boolean download) {
		this.download = download;
	}
}
