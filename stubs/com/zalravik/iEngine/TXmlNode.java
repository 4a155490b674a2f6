// Stand-in for the engine's TXmlNode: an XML element with attributes and child elements, parsed
// with Android's XmlPullParser. Leaves out text content, namespaces and the engine's own parser.
package com.zalravik.iEngine;

import android.util.Xml;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public class TXmlNode
{
	String name;
	final LinkedHashMap<String, String> attributes = new LinkedHashMap<String, String>();
	final ArrayList<TXmlNode> children = new ArrayList<TXmlNode>();
	int nextChild = 0;

	public TXmlNode()
	{
		this("xml");
	}

	TXmlNode(String name)
	{
		this.name = name;
	}

	public TXmlNode CreateChild(String name)
	{
		TXmlNode child = new TXmlNode(name);
		children.add(child);
		return child;
	}

	public void SetAttribute(String key, String value)
	{
		attributes.put(key, value);
	}

	public String GetAttribute(String key)
	{
		return attributes.get(key);
	}

	public String GetName()
	{
		return name;
	}

	public boolean HasChildren()
	{
		return !children.isEmpty();
	}

	public TXmlNode GetChild(String name)
	{
		for (TXmlNode child : children)
			if (child.name.equals(name)) return child;
		return null;
	}

	public void ResetChildren()
	{
		nextChild = 0;
	}

	public TXmlNode GetNextChild()
	{
		return nextChild < children.size() ? children.get(nextChild++) : null;
	}

	public String AsString()
	{
		StringBuilder out = new StringBuilder("<" + name);
		for (Map.Entry<String, String> a : attributes.entrySet())
			out.append(' ').append(a.getKey()).append("=\"").append(Escape(a.getValue())).append('"');
		if (children.isEmpty()) return out.append("/>").toString();
		out.append(">\n");
		for (TXmlNode child : children)
			out.append(child.AsString()).append('\n');
		return out.append("</").append(name).append('>').toString();
	}

	static String Escape(String s)
	{
		if (s == null) return "";
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Parses a file of the app's private storage and appends its top element. */
	public boolean ParseGameFile(String fileName)
	{
		try
		{
			return Parse(AppDelegate.GetInstance().openFileInput(fileName));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/** Parses an asset and appends its top element. */
	public boolean ParseFile(String fileName)
	{
		try
		{
			return Parse(AppDelegate.GetInstance().getAssets().open(fileName));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	boolean Parse(InputStream stream) throws Exception
	{
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(stream, null);
			ArrayList<TXmlNode> open = new ArrayList<TXmlNode>();
			open.add(this);
			TXmlNode top = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				if (event == XmlPullParser.START_TAG)
				{
					TXmlNode node = new TXmlNode(parser.getName());
					for (int i = 0; i < parser.getAttributeCount(); i++)
						node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
					if (top == null) top = node;
					else open.get(open.size() - 1).children.add(node);
					open.add(node);
				}
				else if (event == XmlPullParser.END_TAG)
				{
					open.remove(open.size() - 1);
				}
			}
			if (top == null) return false;
			children.add(top);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
		finally
		{
			stream.close();
		}
	}
}
