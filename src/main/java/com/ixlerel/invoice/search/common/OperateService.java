/*
 * Calls a SOAP 1.0 tax web service through ksoap2 and turns the replies into raw strings or
 * Invoice objects. A remote call returns the response body's toString, or "" after any failure,
 * and callers treat "" as no result. getScanInvoice Base64-encodes a scanned code and sends it
 * through getResolveBarCode, then splits the pipe-separated reply. For some reply kinds it makes a
 * second QueryInvInfo lookup through getInvoice, which cuts the JSON out of the reply text and
 * copies its fields into an Invoice. The three YZGP methods send fixed check codes to the
 * area-specific endpoint built by getWsUrl.
 */
package com.ixlerel.invoice.search.common;

import android.annotation.SuppressLint;
import android.util.Base64;
import android.util.Base64OutputStream;

import com.ixlerel.app.install.area.NowAreaValue;
import com.ixlerel.invoice.search.model.Invoice;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class OperateService {

    /**
     * Values compared with the reply's status field: NORMAL and ABNORMAL are also written into
     * Invoice.reCode by getInvoice and getScanInvoice.
     */
    public final String NORMAL = "000";                //服务正常
    public final String ABNORMAL = "001";              //服务异常
    public final String DECODEFAIL = "002";            //解密失败

    public final String DECODE_MONEY = "001";          //金额无法解密
    public final String DECODE_ENCRYPT = "002";        //密文无效

    /**
     * Charset used by WriteScanResult, which maps each character from 0 to 255 to exactly one
     * byte; String.getBytes replaces characters outside that range with '?'.
     */
    public final String FILE_ISO_8859_1 = "ISO-8859-1";

    /**
     * The methods taking a service_url parameter shadow this field, and the YZGP methods build
     * their endpoint with getWsUrl instead.
     */
    public final String service_url = "http://203.0.113.10:80/tax_eyes/services/TaxService";
    public final String service_ns = "http://webservice.steel.com";

    public final String service_1 = "WS_GetRandom";
    public final String service_1_param = "checkcode";
    public final String service_1_code = "YOUR_CHECKCODE_1";

    public final String service_2 = "WS_UserLogin";
    public final String service_2_param1 = "checkcode";
    public final String service_2_param2 = "userdata";
    public final String service_2_code = "YOUR_CHECKCODE_2";

    public final String service_3 = "WS_SendServiceXML";
    public final String service_3_param1 = "checkcode";
    public final String service_3_param2 = "data";
    public final String service_3_code = "YOUR_CHECKCODE_3";

    /**
     * Sends WS_GetRandom with its fixed check code and a 2000 ms timeout, and returns the toString
     * of the response body. Returns "" when the response is null or any exception is thrown.
     */
    public String YZGP_GetRandom() {
        String result = "";
        try {
            HttpTransportSE ht = new HttpTransportSE(getWsUrl(), 2000);
            ht.debug = true;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER10);
            SoapObject soapobject = new SoapObject(service_ns, service_1);
            soapobject.addProperty(service_1_param, service_1_code);
            envelope.bodyOut = soapobject;
            // The SOAP action is the namespace, a slash and the method name; every call in this
            // class builds it this way.
            ht.call(service_ns + "/" + service_1, envelope);

            if (envelope.getResponse() != null) {
                // The method returns the whole response object's text, e.g.
                // "WS_GetRandomResponse{return=...; }", not only the return value; getInvoice and
                // getScanInvoice rely on that shape.
                SoapObject res = (SoapObject) envelope.bodyIn;
                result = res.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works like YZGP_GetRandom, for WS_UserLogin, and sends an empty userdata property.
     */
    public String YZGP_GetUserLogin() {
        String result = "";
        try {
            HttpTransportSE ht = new HttpTransportSE(getWsUrl(), 2000);
            ht.debug = true;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER10);
            SoapObject soapobject = new SoapObject(service_ns, service_2);
            soapobject.addProperty(service_2_param1, service_2_code);
            soapobject.addProperty(service_2_param2, "");
            envelope.bodyOut = soapobject;
            ht.call(service_ns + "/" + service_2, envelope);

            if (envelope.getResponse() != null) {
                SoapObject res = (SoapObject) envelope.bodyIn;
                result = res.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Works like YZGP_GetRandom, for WS_SendServiceXML, and sends an empty data property.
     */
    public String YZGP_GetServiceXML() {
        String result = "";
        try {
            HttpTransportSE ht = new HttpTransportSE(getWsUrl(), 2000);
            ht.debug = true;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER10);
            SoapObject soapobject = new SoapObject(service_ns, service_3);
            soapobject.addProperty(service_3_param1, service_3_code);
            soapobject.addProperty(service_3_param2, "");
            envelope.bodyOut = soapobject;
            ht.call(service_ns + "/" + service_3, envelope);

            if (envelope.getResponse() != null) {
                SoapObject res = (SoapObject) envelope.bodyIn;
                result = res.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Signs the call by hashing appname with the split pieces of paramlist into the checkcode,
     * while paramlist itself is sent unsplit. The timeout is 10000 ms, and every exception ends in
     * a return of "".
     */
    public String getInvInfoJSON(String service_url, String method_name, String service_nameplace, String appname, String paramlist) {
        String ret = "";

        // The pipe is escaped because split takes a regex; e.g. "A|B|C" gives ["A","B","C"].
        String[] arr = paramlist.split("\\|");

        try {
            HttpTransportSE ht = new HttpTransportSE(service_url, 10000);
            ht.debug = true;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER10);
            SoapObject soapobject = new SoapObject(service_nameplace, method_name);
            String md5 = MD5Tools.GetObvaLixMD5(appname, arr);
            soapobject.addProperty("appname", appname);
            soapobject.addProperty("checkcode", md5);
            soapobject.addProperty("paramlist", paramlist);
            envelope.bodyOut = soapobject;
            ht.call(service_nameplace + "/" + method_name, envelope);

            if (envelope.getResponse() != null) {
                SoapObject result = (SoapObject) envelope.bodyIn;
                ret = result.toString();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    @SuppressLint("NewApi")
    public String WriteScanResult(String scanresult) {
        String param = "";
        try {
            byte[] resultbyte = scanresult.getBytes(FILE_ISO_8859_1);
            param = Base64.encodeToString(resultbyte, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return param;
    }

    @SuppressLint("NewApi")
    public String getResolveBarCode(String service_url, String service_nameplace, String appname, String param) {
        String ret = "";
        try {
            HttpTransportSE ht = new HttpTransportSE(service_url, 10000);
            ht.debug = true;
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER10);
            SoapObject soapobject = new SoapObject(service_nameplace, "ResolveBarCode");
            String[] arr = param.split("\\|");
            String md5 = MD5Tools.GetObvaLixMD5(appname, arr);
            soapobject.addProperty("appname", appname);
            soapobject.addProperty("checkcode", md5);
            soapobject.addProperty("data", param);
            envelope.bodyOut = soapobject;
            ht.call(service_nameplace + "/" + "ResolveBarCode", envelope);

            if (envelope.getResponse() != null) {
                SoapObject result = (SoapObject) envelope.bodyIn;
                ret = result.toString();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (ConnectException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns null when getInvInfoJSON yields ""; otherwise it always returns an Invoice whose
     * reCode is NORMAL or ABNORMAL.
     */
    public Invoice getInvoice(String service_url, String method_name, String service_nameplace, String appname, String paramlist) {
        Invoice invoice = null;
        JSONObject jsonArray = null;
        JSONObject jsonData = null;

        String json_str = getInvInfoJSON(service_url, method_name, service_nameplace, appname, paramlist);
        if (!json_str.equals("")) {
            // Keeps the text between the first "=" and the last ";". E.g.
            // "QueryInvInfoResponse{return={\"reCode\":\"000\"}; }" becomes
            // "{\"reCode\":\"000\"}".
            json_str = json_str.substring(json_str.indexOf("=") + 1, json_str.lastIndexOf(";"));
            try {
                jsonArray = new JSONObject(json_str);
                invoice = new Invoice();
                // A reCode other than NORMAL is reduced to ABNORMAL with the generic search
                // message, so the server's own code is lost.
                if (jsonArray.getString("reCode").equals(NORMAL)) {
                    jsonData = jsonArray.getJSONObject("data");
                    // When state is 0, only the state is stored; any other state copies the full
                    // record.
                    if (jsonData.getInt("state") == 0) {
                        invoice.setReCode(NORMAL);
                        invoice.setState(jsonData.getInt("state"));
                    } else {
                        // Each getString or getInt throws JSONException if its key is missing. The
                        // catch then sets reCode to ABNORMAL but keeps the fields already set.
                        invoice.setReCode(NORMAL);
                        invoice.setAppname(jsonData.getString("appname"));
                        invoice.setCompany_id(jsonData.getString("company_id"));
                        invoice.setCustomer(jsonData.getString("customer"));
                        invoice.setEncrypt_result(jsonData.getString("encrypt_result"));
                        invoice.setFlag(jsonData.getString("flag_str"));
                        invoice.setInvoice_code(jsonData.getString("invoice_code"));
                        invoice.setInvoice_no(jsonData.getString("invoice_no"));
                        invoice.setMoney_kind(jsonData.getString("money_kind_Str"));
                        invoice.setNsrmc(jsonData.getString("nsrmc"));
                        invoice.setSaleDate(jsonData.getString("saleDate"));
                        invoice.setWrite_date(jsonData.getString("write_date_str"));
                        invoice.setSaleNsr(jsonData.getString("saleNsr"));
                        invoice.setSaleTax(jsonData.getString("saleTax"));
                        invoice.setFirst_time_str(jsonData.getString("first_time_str"));
                        invoice.setLast_time_str(jsonData.getString("last_time_str"));
                        invoice.setState(jsonData.getInt("state"));
                        invoice.setSwdjh(jsonData.getString("swdjh"));
                        invoice.setSwjg(jsonData.getString("swjg"));
                        invoice.setAmount(jsonData.getString("amount_str"));
                        invoice.setInvoice_style(jsonData.getInt("invoice_style"));
                        invoice.setSale_company_id(jsonData.getString("sale_company_id"));
                        invoice.setSale_name(jsonData.getString("sale_nsrmc"));
                    }
                } else {
                    invoice.setReCode(ABNORMAL);
                    invoice.setFailContent(YiYeSearchInvoiceCommon.SEARCH_EXCEPTION_MESSAGE);
                }
            } catch (JSONException e) {
                // the response may not even parse, so the invoice can still be unset here
                if (invoice == null) {
                    invoice = new Invoice();
                }
                invoice.setReCode(ABNORMAL);
                invoice.setFailContent(YiYeSearchInvoiceCommon.SEARCH_EXCEPTION_MESSAGE);
            }
        }
        return invoice;
    }

    /**
     * Runs two calls: it resolves the encoded scan, then for usable codes queries the invoice.
     * Returns null if the first call yields "".
     */
    public Invoice getScanInvoice(String service_url, String method_name, String service_nameplace, String appname, String scanresult) {
        Invoice invoice = null;
        String param = WriteScanResult(scanresult);
        String ret = getResolveBarCode(service_url, service_nameplace, appname, param);

        if (!ret.equals("")) {
            // The reply value is pipe-separated. arr[0] holds the status and arr[1] holds either a
            // code kind or an error message.
            ret = ret.substring(ret.indexOf("=") + 1, ret.lastIndexOf(";"));
            String[] arr = ret.split("\\|");
            invoice = new Invoice();
            if (arr.length < 2) {
                invoice.setReCode(ABNORMAL);
                invoice.setFailContent(YiYeSearchInvoiceCommon.SEARCH_EXCEPTION_MESSAGE);
            } else if (arr[0].contains(NORMAL)) {
                // Kind "001" joins fields 2 to 4 into a three-part paramlist, e.g. "000|001|a|b|c"
                // becomes "a|b|c". Kind "002" passes field 5 alone unless it is all zeros. Either
                // way the Invoice is replaced by getInvoice's result, which can be null.
                if (arr[1].equals("001") && arr.length > 4) {
                    invoice = getInvoice(service_url, "QueryInvInfo", service_nameplace, appname, arr[2] + "|" + arr[3] + "|" + arr[4]);
                } else if (arr[1].equals("002") && arr.length > 5 && !arr[5].equals("0000000000000000")) {
                    invoice = getInvoice(service_url, "QueryInvInfo", service_nameplace, appname, arr[5]);
                } else {
                    // Reached for any other kind, for too few fields, or for an all-zero field 5;
                    // the message asks for the 16-digit code to be typed in.
                    invoice.setReCode(ABNORMAL);
                    invoice.setFailContent("二维码识别错误！请输入二维码下面的16位防伪码查验。");
                }
            } else {
                // A status that is not normal is copied into reCode as it is, and arr[1] becomes
                // the failure message, except for one specific server message, which is replaced.
                invoice.setReCode(arr[0]);

                if (arr[1].equals("二维码txt内部校验错误！") && arr[1] != null) {
                    invoice.setFailContent("二维码识别错误。请识别条形码，或手工录入进行查验。");
                } else {
                    invoice.setFailContent(arr[1]);
                }

            }
        }

        return invoice;
    }

    /**
     * Builds the endpoint path from the current area's app name. The five listed names keep their
     * own path segment, e.g. "tax_gdzj" gives "/tax_gdzj/services/TaxService", and any other name
     * maps to "tax_gdall".
     */
    public String getWsUrl() {
        NowAreaValue NowArea = new NowAreaValue();
        String AppName = NowArea.NowAreaCityValue3();

        // unknown areas fall back to the combined service
        if (AppName.equals("tax_eyes") || AppName.equals("tax_gdzj") || AppName.equals("tax_gdmm") || AppName.equals("tax_gdqy") || AppName.equals("tax_gdzh"))
        {

        }
        else
        {
            AppName = "tax_gdall";
        }

        String www = "http://203.0.113.10:80/" + AppName + "/services/TaxService";
        return www;
    }

}
