/*
 * Builds the request document for the FPDK_ZZS transaction on top of RequestMessage's parsed
 * template. The constructor appends the xhfnsrxx and gmfnsrxx sections and an empty hwxxgrid
 * section, then sets tran_id and xsitype. zzs_hwxxgridlb items are then appended into hwxxgrid as
 * hwxxgridlb elements, removed by position or cleared, each call editing the inherited doc in
 * place. xml() serializes whatever the document holds at that time.
 */
package com.ixlerel.fpdk.zzzx.model;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ZZSDKRequestMessage extends RequestMessage {

	private static final long serialVersionUID = -712766176790649198L;
	StringBuilder xhfnsrxx  = new StringBuilder()
	.append("    <xhfnsrxx>")
	.append("        <nsrsbh></nsrsbh>")
	.append("        <nsrmc></nsrmc>")
	.append("        <dz></dz>")
	.append("        <khyh></khyh>")
	.append("    	 <lxdh></lxdh>")
	.append("    	 <yhzh></yhzh>")
	.append("    </xhfnsrxx>");
	StringBuilder gmfnsrxx  = new StringBuilder()
	.append("    <gmfnsrxx>")
	.append("        <nsrsbh></nsrsbh>")
	.append("        <nsrmc></nsrmc>")
	.append("        <dz></dz>")
	.append("        <khyh></khyh>")
	.append("    	 <lxdh></lxdh>")
	.append("    	 <yhzh></yhzh>")
	.append("    </gmfnsrxx>");
	StringBuilder hwxxgrid  = new StringBuilder()
	.append("    <hwxxgrid>")
	.append("    </hwxxgrid>");
	StringBuilder hwxxgridlb = new StringBuilder()
	.append("    <hwxxgridlb>")
	.append("        <hwmc></hwmc>")
	.append("        <model></model>")
	.append("        <jldwmc></jldwmc>")
	.append("        <jldwdm></jldwdm>")
	.append("    	 <hsje></hsje>")
	.append("    	 <bhsj></bhsj>")
	.append("    	 <sl></sl>")
	.append("    	 <ynse></ynse>")
	.append("    </hwxxgridlb>");
	/**
	 * Subclass field initializers have already run here, so the templates are built before they
	 * are appended after the base body content.
	 */
	public ZZSDKRequestMessage(){
		if(doc!=null){
		doc.body().append(xhfnsrxx.toString());
		doc.body().append(gmfnsrxx.toString());	
		doc.body().append(hwxxgrid.toString());
		tran_id="FPDK_ZZS";
		xsitype="FPDK00001Request";
		}
	}
	public  void addhwxxgridlb(zzs_hwxxgridlb hg){
		   if(doc!=null){
		   // Goes to the first hwxxgrid in the body. When none is left, for example after
		   // clearhwxxgridlb, first() returns null and the item is wrapped in a new hwxxgrid
		   // appended after every other section.
		   Elements es = doc.body().select("hwxxgrid");
		   if(es!=null){
			   Element e = es.first();
			   if(e!=null){e.append(hg.ObjtoXML());}
			   else{doc.body().append("<hwxxgrid>" + hg.ObjtoXML() + "</hwxxgrid>");}
		   }else{
			   doc.body().append("<hwxxgrid>" + hg.ObjtoXML() + "</hwxxgrid>");
			 }
		   }
	   }
	 /**
	  * index counts hwxxgridlb matches in document order; past the last one it throws
	  * IndexOutOfBoundsException.
	  */
	 public void deletehwxxgridlb(int index){
		 doc.body().select("hwxxgridlb").get(index).remove();
	 }
	 public void clearhwxxgridlb(){
		 // Removes the hwxxgrid containers themselves, so the body holds no hwxxgrid until the
		 // next add recreates one.
		 doc.body().select("hwxxgrid").remove();
	 }
}
