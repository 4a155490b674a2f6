// Stand-in for the engine's CSEWindowSpider: what TWindow.ForEachChild calls for each child.
package com.zalravik.SpinEngine;

public class CSEWindowSpider
{
	public Object Caller;
	public SECore.CSEWindowEvent OnProcess;
}
