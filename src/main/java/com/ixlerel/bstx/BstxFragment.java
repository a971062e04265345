/*
 * Shows a fragment whose layout holds a list view, and offers two helpers that work apart from it.
 * onCreateView inflates the layout and keeps the list view in a field. getXml parses a named asset
 * file with DOM and flattens the element children of each element with the given tag into one
 * name-to-text map. Myadapter builds rows whose detail panel and arrow icon switch on each tap.
 */
package com.ixlerel.bstx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartevex.obvalix.R;
import com.gartevex.obvalix.fragments.YiyeFragment;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BstxFragment extends YiyeFragment {

	/**
	 * Assigned in onCreateView and null until the view has been created.
	 */
	ListView bstx_listview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bstx_fragment, container, false);
		bstx_listview = (ListView) v.findViewById(R.id.bstx_listview);

		return v;
	}

	// 获取xml解析值的方法
	public Map<String, String> getXml(String nameFile, String rootNodeName) {
		// Keys are child element names, so same-named children under different matching elements
		// overwrite each other and only the last one's text remains.
		Map<String, String> m = new HashMap<String, String>();
		InputStream i = null;
		try {
			// getActivity() supplies the resources, so the fragment must be attached; any failure
			// from here on is printed and the map filled so far is returned.
			i = getActivity().getResources().getAssets()
					.open(nameFile);
			// 默认的XML解析工厂
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// 文档生成器
			DocumentBuilder builder = factory.newDocumentBuilder();
			// 解析结果
			Document document = builder.parse(i);
			// 获取根节点
			Element root = document.getDocumentElement();// 返回根元素
			// getElementsByTagName searches all descendants, not only direct children of the root.
			NodeList personNodes = root.getElementsByTagName(rootNodeName);
			for (int j = 0; j < personNodes.getLength(); j++) {

				Element personNode = (Element) personNodes.item(j);
				NodeList personChildNodes = personNode.getChildNodes();

				for (int k = 0; k < personChildNodes.getLength(); k++) {
					Node node = personChildNodes.item(k);
					// Skips the text and whitespace nodes that sit between child elements.
					if (node.getNodeType() == Node.ELEMENT_NODE) {
						Element child = (Element) node;
						System.out.println(child.getNodeName() + "============"
								+ child.getFirstChild().getNodeValue());

						m.put(child.getNodeName(), child.getFirstChild()
								.getNodeValue());
					}
				}
			}
			return m;
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (i != null) {
				try {
					i.close();
				} catch (IOException e) {
					System.out.println(e);
				}
			}
		}
		return m;
	}

	/**
	 * Reports a fixed three rows with no item data, and getView inflates a new row on every call
	 * without reusing arg1.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View v=View.inflate(getActivity(), R.layout.bstx_listview, null);
			TextView view=(TextView) v.findViewById(R.id.bstx_text_rq);
			final ImageView img=(ImageView) v.findViewById(R.id.bstx_img_sx);
			final LinearLayout ll=(LinearLayout) v.findViewById(R.id.bstx_ll_info);
			// 点击切换详情的展开与收起
			v.setOnClickListener(new View.OnClickListener() {
				// Per-row toggle state: 0 means collapsed, so the first tap shows the detail
				// layout and the down icon.
				int i=0;
				@Override
				public void onClick(View arg0) {
					if(i==0){
						img.setImageResource(R.drawable.down);
						ll.setVisibility(View.VISIBLE);
						i=1;
					}else{
						img.setImageResource(R.drawable.up);
						ll.setVisibility(View.GONE);
						i=0;
					}
				}
			});
			return v;
		}
		
	}
}
