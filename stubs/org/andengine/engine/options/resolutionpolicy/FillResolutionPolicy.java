// Stand-in for AndEngine: FillResolutionPolicy.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy { }
