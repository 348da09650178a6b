// Stand-in for AndEngine: IResolutionPolicy.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy { }
