/*
 * Sends form POSTs through jsoup to a tax service and to a public listing page, and turns each
 * reply into a result object that carries a numeric code. The query methods share the static
 * COOKIEs map, which getCheckCode fills from the captcha image request, so that image fetch sets
 * up the session the later queries reuse. getResultFromGDGS and getSomeResultFromGDGS call
 * getCheckCode themselves when the map is still null. The two-step queries post the request, read
 * a tid element from the reply, and then post that tid with the same sid to fetch the answer. A
 * separate Apache HttpClient, built by initHttpClient, serves doPostInXydj, which hands the
 * returned page to GDGSSearchUrlToData.getXydj.
 */
package com.ixlerel.invoice.search.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ixlerel.invoice.search.model.DataQueryRequest;
import com.ixlerel.invoice.search.model.GDGSSresult2;
import com.ixlerel.invoice.search.model.GDGSresult;
import com.ixlerel.invoice.search.model.QSQY;
import com.ixlerel.invoice.search.model.QSQYList;
import com.ixlerel.invoice.search.model.SearchDataXydj;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class GDGSInvoiceSearchService {
	private String TAG = GDGSInvoiceSearchService.class.getSimpleName();
	/**
	 * Passed to jsoup's timeout, which takes milliseconds, so each request of a query may wait up
	 * to 100 seconds.
	 */
	private final static int TIME_OUT_DATA = 100000;
	private static final String HEADER_ONE = "Accept";
	private static final String HEADER_ONE_ITEM = "text/plain;charset=UTF-8";
	/**
	 * Static, so all instances share one value; it starts at 0, is written only by setToken and is
	 * read by getToken.
	 */
	private static double random_Token = 0;
	/**
	 * Static session cookies shared by every instance; the map stays null until getCheckCode gets
	 * a response, and after that getCheckCode never replaces it.
	 */
	static Map<String, String> COOKIEs;

	private String YiYe_SESSION_ID;

	// HttpPost请求主体
	private DefaultHttpClient httpClient;
	/**
	 * Both fields stay null until initHttpClient runs, and doPostInXydj depends on httpClient
	 * being built first.
	 */
	private HttpParams httpParams;

	/**
	 * 根据sid,requestXml查询信息返回document
	 */
	public Document getResultFromGDGS(DataQueryRequest dataQR) {
		// Stays null when there is no session, on timeout and on I/O error, so a caller cannot
		// tell those cases apart.
		Document result = null;

		Connection conn1 = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/bizfront/dataQuery.do");
		Connection conn2 = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/bizfront/rejoinQuery.do");
		try {
			conn1.timeout(TIME_OUT_DATA);
			conn1.header(HEADER_ONE, HEADER_ONE_ITEM);
			conn1.data("sid", dataQR.getSid(), "requestXml", dataQR.getRequestXml());
			// Here the captcha image itself is discarded; the call matters only because it stores
			// the session cookies.
			if (COOKIEs == null) {
				getCheckCode();
			}
			// The image fetch failed as well, so no session exists and nothing is sent.
			if (COOKIEs == null) {
				return result;
			}
			conn1.cookies(COOKIEs);
			Document doc = conn1.post();

			// The reply from post is parsed again from the stored response, and that second parse
			// is the one used.
			Connection.Response response = conn1.response();
			doc = response.parse();
			Log.d(TAG, doc.toString());
			// The tid text links the second request to the first one; when no tid element exists
			// the text is empty, and the second post is still sent with an empty tid.
			Elements ee = doc.select("tid");
			conn2.timeout(TIME_OUT_DATA);
			conn2.header(HEADER_ONE, HEADER_ONE_ITEM);
			conn2.data("action", "queryXml", "tid", ee.text(), "sid", dataQR.getSid());
			conn2.cookies(COOKIEs);
			doc = conn2.post();
			result = doc;
			Log.d(TAG, result.toString());
		} catch (SocketTimeoutException s) {
			Log.e(TAG, s.toString());
		} catch (IOException e) {
			Log.e(TAG, e.toString());

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据sid,requestXml查询信息返回document 加入错误提示 0表示正常，2代表网络中断，4代表超时
	 */
	public GDGSresult getSomeResultFromGDGS(DataQueryRequest dataQR) {
		// The codes are 0 for an answer, 2 for no session or an I/O failure, and 4 for a timeout.
		GDGSresult result = new GDGSresult();
		Connection conn1 = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/bizfront/dataQuery.do");
		Connection conn2 = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/bizfront/rejoinQuery.do");
		try {
			conn1.timeout(TIME_OUT_DATA);
			conn1.header(HEADER_ONE, HEADER_ONE_ITEM);
			conn1.data("sid", dataQR.getSid(), "requestXml", dataQR.getRequestXml());
			if (COOKIEs == null) {
				getCheckCode();
			}
			// A missing session is reported with the same code as a broken network.
			if (COOKIEs == null) {
				result.setRecode(2);
				return result;
			}
			conn1.cookies(COOKIEs);
			Document doc = conn1.post();

			Connection.Response response = conn1.response();
			doc = response.parse();
			Log.d(TAG, doc.toString());
			Elements ee = doc.select("tid");
			conn2.timeout(TIME_OUT_DATA);
			conn2.header(HEADER_ONE, HEADER_ONE_ITEM);
			conn2.data("action", "queryXml", "tid", ee.text(), "sid", dataQR.getSid());
			conn2.cookies(COOKIEs);
			doc = conn2.post();

			// Code 0 is set whenever the second post returns, even if the first reply held no tid.
			result.setRecode(0);
			result.setData(doc);
			Log.d(TAG, result.toString());
		} catch (SocketTimeoutException s) {
			result.setRecode(4);
			Log.e(TAG, s.toString());
		} catch (IOException e) {
			result.setRecode(2);
			Log.e(TAG, e.toString());
		}
		return result;
	}

	/**
	 * 根据sid,requestXml查询信息返回结果信息 加入错误提示 0表示正常，2代表网络中断，3代表验证码错误，4代表超时
	 */
	public GDGSSresult2 getResultFromPT_Invoice(DataQueryRequest dataQR) {
		GDGSSresult2 result = new GDGSSresult2();
		Connection conn = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/gdgs/mh/query_y.do");
		Connection conn1 = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/gdgs/mh/query_y.do");
		try {
			conn.timeout(TIME_OUT_DATA);
			conn.header(HEADER_ONE, HEADER_ONE_ITEM);
			conn.data("bizXml", dataQR.getRequestXml(), "action", "cx", "sid", dataQR.getSid());
			// Unlike the GDGS methods, this query goes ahead without cookies when none are stored,
			// and it does not fetch a captcha first.
			if (COOKIEs != null) {
				conn.cookies(COOKIEs);
			}
			Document doc = conn.post();
			Connection.Response response = conn.response();
			doc = response.parse();
			Elements ee = doc.select("tid");
			// When the first reply has no tid, it is read as a rejected captcha: the code is 3 and
			// the data is a message string.
			if (ee.size() < 1) {
				result.setData("验证码错误！");
				result.setRecode(3);
			} else {
				conn1.timeout(TIME_OUT_DATA);
				conn1.header(HEADER_ONE, HEADER_ONE_ITEM);
				conn1.data("action", "jgcx", "tid", ee.text(), "sid", dataQR.getSid());
				if (COOKIEs != null) {
					conn1.cookies(COOKIEs);
				}
				doc = conn1.post();
				// The data holds only the joined text of the retMsg elements, not the whole
				// document.
				result.setData(doc.select("retMsg").text());
				result.setRecode(0);
			}
		} catch (SocketTimeoutException s) {
			result.setRecode(4);
			Log.e(TAG, s.toString());
		} catch (IOException e) {
			result.setRecode(2);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据sid,requestXml查询信息返回document 加入错误提示 0表示正常，2代表网络中断，3代表未查询到，4代表超时
	 */
	public GDGSresult getResultFromFPLX(DataQueryRequest dataQR) {
		GDGSresult result = new GDGSresult();
		Connection conn = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/gdgs/mh/query_y.do");
		Connection conn1 = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/gdgs/mh/query_y.do");
		try {
			conn.timeout(TIME_OUT_DATA);
			conn.header(HEADER_ONE, HEADER_ONE_ITEM);
			conn.data("bizXml", dataQR.getRequestXml(), "action", "cx", "sid", dataQR.getSid());
			// This query does not call getCheckCode; without stored cookies it returns code 2
			// right away.
			if (COOKIEs == null) {
				result.setRecode(2);
				return result;
			}
			conn.cookies(COOKIEs);
			Document doc = conn.post();
			Connection.Response response = conn.response();
			doc = response.parse();
			Elements ee = doc.select("tid");
			// When there is no tid, the code is 3 with null data, which this method treats as
			// nothing found.
			if (ee.size() < 1) {
				result.setData(null);
				result.setRecode(3);
			} else {
				conn1.timeout(TIME_OUT_DATA);
				conn1.header(HEADER_ONE, HEADER_ONE_ITEM);
				conn1.data("action", "jgcx", "tid", ee.text(), "sid", dataQR.getSid());
				conn1.cookies(COOKIEs);
				doc = conn1.post();
				result.setData(doc);
				result.setRecode(0);
			}
		} catch (SocketTimeoutException s) {
			result.setRecode(4);
			Log.e(TAG, s.toString());
		} catch (IOException e) {
			result.setRecode(2);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取验证码
	 */
	public Drawable getCheckCode() {
		Connection conn = Jsoup.connect("http://app.gd-n-tax.gov.cn/etax/gdgs/jsp/index/common/query/image_jm.jsp");
		// 8 seconds, much shorter than the query timeout.
		conn.timeout(8000);
		Drawable result = null;

		try {
			conn.header(HEADER_ONE, HEADER_ONE_ITEM);
			// Existing cookies are sent so that the new captcha belongs to the session the queries
			// already use.
			if (COOKIEs != null) {
				conn.cookies(COOKIEs);
			}
			conn.get();
			Connection.Response response = conn.response();
			// Cookies are taken only from the first response; later captcha fetches keep the
			// original map.
			if (COOKIEs == null) {
				COOKIEs = new HashMap<String, String>();
				COOKIEs = response.cookies();
			}

			byte[] checkCodeBytes = response.bodyAsBytes();
			Bitmap bitmap = null;
			// An empty body leaves bitmap null, yet a BitmapDrawable is still built around it, so
			// the caller gets a non-null drawable with no image.
			if (checkCodeBytes.length != 0) {
				bitmap = BitmapFactory.decodeByteArray(checkCodeBytes, 0, checkCodeBytes.length);
			}
			BitmapDrawable bd = new BitmapDrawable(null, bitmap);
			result = bd;
		} catch (SocketTimeoutException s) {

		} catch (IOException e) {
		}

		// The result is null only when the request threw; the error is swallowed and COOKIEs is
		// left as it was.
		return result;
	}

	public void initHttpClient() { // 初始化网络访问所需要的东西
		// Sets 20-second connect and read timeouts, an 8 KB socket buffer, redirect following and
		// a desktop browser user agent.
		httpParams = new BasicHttpParams();
		// 设置连接超时和Socket超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpClientParams.setRedirecting(httpParams, true);
		// Set the specified user agent.
		String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
		HttpProtocolParams.setUserAgent(httpParams, userAgent);
		// DefaultHttpClient ignores the system proxy setting unless it is handed over
		if (System.getProperty("http.proxyHost") != null)
			ConnRouteParams.setDefaultProxy(httpParams, new HttpHost(System.getProperty("http.proxyHost"), Integer.getInteger("http.proxyPort", 80)));
		httpClient = new DefaultHttpClient(httpParams);
	}

	/**
	 * initHttpClient must run first, because httpClient is used without a null check; exceptions
	 * from execute or from encoding go to the caller.
	 */
	public SearchDataXydj doPostInXydj(String url, List<NameValuePair> params) throws Exception {// 查询纳税人信用等级数据
		SearchDataXydj result = new SearchDataXydj();
		HttpPost httpRequest = new HttpPost(url);
		httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		// A non-200 status gives state 2; a 200 reply is parsed by getXydj, which sets state 0
		// when it finds rows and 1 otherwise.
		if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
			String strResult = EntityUtils.toString(httpResponse.getEntity());// 获得服务器响应字符内容
			GDGSSearchUrlToData gdgsSearchUrltoData = new GDGSSearchUrlToData();
			result = gdgsSearchUrltoData.getXydj(strResult);
		} else {
			result.setState(2);
		}
		return result;
	}

	/**
	 * Draws a value and compares it with the stored one; when they differ it stores a second,
	 * fresh draw rather than the one it compared, and when they match it recurses to try again.
	 */
	private void setToken() {
		double old_random_Token = random_Token;
		double new_random_Token = Math.random();
		if (old_random_Token != new_random_Token) {
			random_Token = Math.random();
		} else {
			setToken();
		}
	}

	/**
	 * Returns 0 until setToken has run once.
	 */
	public static double getToken() {
		return random_Token;
	}

	/**
	 * The codes are 0 when a record is read, 1 when the results table has fewer than five rows,
	 * and 2 for a null document, fewer than five tables or an I/O error.
	 */
	public QSQY getQSQY(String num) {

		QSQY result = new QSQY();
		Connection conn = Jsoup.connect("http://www.gd-n-tax.gov.cn/wcm/extends/web/jsp/portal/gdsite/qsqy/qsqy_list.jsp");
		try {
			conn.header(HEADER_ONE, HEADER_ONE_ITEM);
			// Asks only for the first page of results, with num sent as the search text.
			conn.data("pageIndex", "1", "pageNow", "1", "subTitle", num);
			Document doc = conn.post();
			Connection.Response response = conn.response();
			doc = response.parse();

			if (doc == null) {
				result.setCode(2);// 没数据
			} else {
				Elements talbList = doc.select("table");
				// The records sit in the fourth table of the page, so at least five tables are
				// required before index 3 is read.
				if (talbList.size() < 5) {
					result.setCode(2);
				} else {
					talbList = talbList.get(3).select("tr");
					System.out.println("tr count " + talbList.size());
					// One record spans five rows, so fewer than five means there is no complete
					// record.
					if (talbList.size() < 5) {
						result.setCode(1);
					} else {
						int index = 0;
						// Reads only the first record: row 0 cells 1 and 3 hold the number and the
						// name, row 1 cells 1 and 3 the kind and the amount, and cell 1 of rows 2
						// and 3 the representative and the address.
						Elements NSR_tds = talbList.get(index).select("td");
						System.out.println("纳税人识别号: " + NSR_tds.get(1).text());
						result.setNum(NSR_tds.get(1).text());

						System.out.println("纳税人名称: " + NSR_tds.get(3).text());
						result.setName(NSR_tds.get(3).text());

						Elements QS_tds = talbList.get(1).select("td");
						System.out.println("欠税税种: " + QS_tds.get(1).text());
						result.setKind(QS_tds.get(1).text());

						System.out.println("欠税金额（万元）: " + QS_tds.get(3).text());
						result.setMoney(QS_tds.get(3).text());

						System.out.println("法定代表人: " + talbList.get(2).select("td").get(1).text());
						result.setSpokesman(talbList.get(2).select("td").get(1).text());

						System.out.println("经营地址: " + talbList.get(3).select("td").get(1).text());
						result.setAddress(talbList.get(3).select("td").get(1).text());

						result.setCode(0);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			result.setCode(2);
		}

		return result;
	}

	public QSQYList getQSQYList(String num) {
		QSQYList result = new QSQYList();
		Connection conn = Jsoup.connect("http://www.gd-n-tax.gov.cn/wcm/extends/web/jsp/portal/gdsite/qsqy/qsqy_list.jsp");
		try {
			conn.header(HEADER_ONE, HEADER_ONE_ITEM);
			conn.data("pageIndex", "1", "pageNow", "1", "subTitle", num);
			Document doc = conn.post();
			Connection.Response response = conn.response();
			doc = response.parse();
			if (doc == null) {
				result.setCode(2);// 没数据
			} else {
				Elements talbList = doc.select("table");
				if (talbList.size() < 5) {
					result.setCode(2);
				} else {
					talbList = talbList.get(3).select("tr");
					System.out.println("tr count " + talbList.size());
					if (talbList.size() >= 5) {
						List<QSQY> resultList = new ArrayList<QSQY>();
						// index steps through the first row of each record: 0, 5, 10 and so on.
						// Integer division drops leftover rows; for example, 12 rows give 2
						// records built from rows 0–4 and 5–9, and rows 10 and 11 are ignored. The
						// fifth row of each record is never read.
						int index = 0;
						// 每条记录占5行
						for (int i = 0; i < talbList.size() / 5; i++) {
							QSQY item = new QSQY();
							Elements NSR_tds = talbList.get(index).select("td");
							item.setNum(NSR_tds.get(1).text());
							item.setName(NSR_tds.get(3).text());

							Elements QS_tds = talbList.get(index + 1).select("td");
							item.setKind(QS_tds.get(1).text());
							item.setMoney(QS_tds.get(3).text());
							item.setSpokesman(talbList.get(index + 2).select("td").get(1).text());
							item.setAddress(talbList.get(index + 3).select("td").get(1).text());
							resultList.add(item);
							index = index + 5;
						}

						result.setResult(resultList);
						result.setCode(0);
					} else {
						// Under five rows there is no complete record, which is reported with the
						// same code 1 as in getQSQY.
						result.setCode(1);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			result.setCode(2);
		}

		return result;
	}

}
