/*
 * Builds the request document for the FPDK_HWYS transaction on top of the template that
 * RequestMessage parses. The constructor appends the cyrxx, sjspfxx, ysxxgrid, fhrxx and shrxx
 * sections and an empty hwxxgrid section, then sets the tran_id and xsitype that xml() writes into
 * the envelope. hwys_hwxxgridlb items are then added, deleted by position or cleared as hwxxgridlb
 * elements inside hwxxgrid. Each call edits the shared jsoup document in place, and xml()
 * serializes whatever it holds at that moment.
 */
package com.ixlerel.fpdk.zzzx.model;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HWYSDKRequestMessage extends RequestMessage {

	private static final long serialVersionUID = -6723987141871587280L;
	StringBuilder cyrxx  = new StringBuilder()
	.append("    <cyrxx>")
	.append("        <nsrsbh></nsrsbh>")
	.append("        <nsrmc></nsrmc>")
	.append("        <dz></dz>")
	.append("        <khyh></khyh>")
	.append("    	 <lxdh></lxdh>")
	.append("    	 <yhzh></yhzh>")
	.append("    </cyrxx>");
	StringBuilder sjspfxx  = new StringBuilder()
	.append("    <sjspfxx>")
	.append("        <nsrsbh></nsrsbh>")
	.append("        <nsrmc></nsrmc>")
	.append("        <dz></dz>")
	.append("        <khyh></khyh>")
	.append("    	 <lxdh></lxdh>")
	.append("    	 <yhzh></yhzh>")
	.append("    </sjspfxx>");
	StringBuilder ysxxgrid  = new StringBuilder()
	.append("    <ysxxgrid>")
	.append("    <ysxxgridlb>")
	.append("        <qyd></qyd>")
	.append("        <jyd></jyd>")
	.append("        <ddd></ddd>")
	.append("        <cllx></cllx>")
	.append("    	 <cphm></cphm>")
	.append("    	 <ccdw></ccdw>")
	.append("    </ysxxgridlb>")
	.append("    </ysxxgrid>");
	StringBuilder fhrxx  = new StringBuilder()
	.append("    <fhrxx>")
	.append("        <nsrsbh></nsrsbh>")
	.append("        <nsrmc></nsrmc>")
	.append("    </fhrxx>");
	StringBuilder shrxx  = new StringBuilder()
	.append("    <shrxx>")
	.append("        <nsrsbh></nsrsbh>")
	.append("        <nsrmc></nsrmc>")
	.append("    </shrxx>");
	StringBuilder hwxxgrid  = new StringBuilder()
	.append("    <hwxxgrid>")
	.append("    </hwxxgrid>");
	StringBuilder hwxxgridlb = new StringBuilder()
	.append("    <hwxxgridlb>")
	.append("        <fyxmmc></fyxmmc>")
	.append("        <yshwxx></yshwxx>")
	.append("        <hsje></hsje>")
	.append("        <bhsj></bhsj>")
	.append("    	 <sl></sl>")
	.append("    	 <ynse></ynse>")
	.append("    </hwxxgridlb>");
	/**
	 * Runs after RequestMessage has parsed doc and after this class's StringBuilder fields are
	 * initialized, so both the document and the section templates exist here. The sections land
	 * after the base template's last body element, in the order appended.
	 */
	public HWYSDKRequestMessage(){
	
		if(doc!=null){
			doc.body().append(cyrxx.toString());
			doc.body().append(sjspfxx.toString());
			doc.body().append(ysxxgrid.toString());
			doc.body().append(fhrxx.toString());
			doc.body().append(shrxx.toString());
			doc.body().append(hwxxgrid.toString());
			tran_id="FPDK_HWYS";
			xsitype="FPDK00002Request";
		}
	}
	 public  void addhwxxgridlb(hwys_hwxxgridlb hg){
		   if(doc!=null){
		   if(doc.body().select("hwxxgrid")==null) doc.body().append(hwxxgrid.toString());
		   // Only the first hwxxgrid receives the item. When none is present, for example after
		   // clearhwxxgridlb, first() returns null and a new hwxxgrid holding the item is appended
		   // at the end of the body.
		   Elements es = doc.body().select("hwxxgrid");
		   if(es!=null){
			   Element e = es.first();
			   if(e!=null){e.append(hg.Obj2XML());}
			   else{doc.body().append("<hwxxgrid>" + hg.Obj2XML() + "</hwxxgrid>");}
		   }else{
			   doc.body().append("<hwxxgrid>" + hg.Obj2XML() + "</hwxxgrid>");
			 }
		   }
	   }
	 
	 /**
	  * index counts hwxxgridlb items in document order. An index past the last match
	  * throws IndexOutOfBoundsException.
	  */
	 public void deletehwxxgridlb(int index){
		 doc.body().select("hwxxgridlb").get(index).remove();
	 }
	 public void clearhwxxgridlb(){
		 // Removes each hwxxgrid element along with its items, not just the items. The next
		 // addhwxxgridlb call then recreates the wrapper at the end of the body, after all other
		 // sections.
		 doc.body().select("hwxxgrid").remove();
	 }
}
