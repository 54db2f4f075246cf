/*
 * Paints a network link with a thickness and colors chosen from a set of properties covering link
 * state, speed and flags. The fill is delegated to one of three inner ShapeStyle painters built
 * over the link's outline. applyProperty records only recognised name and value pairs. paint reads
 * them back to pick the painter, thickness and colors, then overlays a striped texture for ether
 * channel links. Unset keys fall back to shared static defaults, so a fresh instance paints as a
 * forwarding, 10 Mbps, single, non-edge link.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;
import java.util.Properties;

/**
* Draws a link whose width and colors indicate port speed and state,
* with a striped pattern over ether channel links.
*/
public class PatternedStyle extends PortProperties
{
   
   private static final Color outlineColor2 = new Color(0, 0, 0, 255); 
   private static final Color outlineHighlightColor = new Color(0, 255, 0, 255); 
   private static final Color fillColor2 = new Color(0, 0, 0, 255);
   private static final Color fillHighlightColor = new Color(0, 255, 0, 255);
   private static final Color textColor = new Color(0, 0, 0, 255);
   private static final Color textHighlightColor = new Color(0, 255, 0, 255);
   
   private static final Color disabledColor = new Color(30, 0, 0, 255);
   private static final Color activeColor = new Color(255, 50, 50, 255);
   /**
    * Fixed thickness used for edge links.
    */
   private static int defaultDelay = 5;
   /**
    * Upper end of the logarithmic thickness scale used by scaleForValue.
    */
   private static int delayScale = 11;
   /**
    * Multiplier applied to the thickness of multi links; at 1.0 it leaves the thickness unchanged.
    */
   private static float scaleFactor = 1.0f;
   private LinkView shape2;
   /**
    * Per-instance values layered over defaultProperties. The static block has already set up the
    * defaults before any instance initializer runs.
    */
   private Properties properties = new Properties(defaultProperties);
   private static BufferedImage stripeImage;
   
   private int[] stripePattern;
   
   private ShapeStyle solidPaint;
   private ShapeStyle gradientPaint;
   private ShapeStyle fallbackPaint;
   
   private static final Properties defaultProperties ;
   
   static {
      // The stripe image is loaded once for all instances, from a class resource whose name is
      // prefixed with the application name.
      stripeImage =
         ImageUtil.toBufferedImage(ImageUtil.loadImage(loadClass("unnamed.PatternedStyle").getResource(Workspace.getAppName() + "stripe4.gif")));
      stripeImage =
         ImageUtil.addPadding(stripeImage, stripeImage.getWidth());
     
      defaultProperties = new Properties();
      // The defaults store the same constant objects that paint compares with ==, so the unset-key
      // lookups still match.
      defaultProperties.setProperty((String)PROPERTY_FLAG_LINK_STATE, (String)LINK_STATE_FWD);
      defaultProperties.setProperty((String)PROPERTY_FLAG_MULTI, (String)FALSE);      
      defaultProperties.setProperty((String)PROPERTY_FLAG_ETHER_CHANNEL, (String)FALSE);
      defaultProperties.setProperty((String)PROPERTY_FLAG_VLAN_TRUNK, (String)FALSE);      
  	  defaultProperties.setProperty((String)PROPERTY_FLAG_EDGE_LINK, (String)FALSE);      
  	  defaultProperties.setProperty((String)PROPERTY_INT_SPEED, (String)SPEED_MBPS10);
						
   }

   /**
   * Create a new style with default fill, outline and text
   * colors and paints.
   *
   * @param shape2 the link to be painted
   */
   public PatternedStyle(LinkView shape2) {
      this(shape2, null, null, null, null, null, null);
   }

   /**
   * Create a new style with specified fill,
   * outline and text colors and paints.
   * Pass <code>null</code> for any of the arguments to use defaults.
   *
   * @param shape2 the link to be painted
   * @param fillColor the color to fill the shape
   * @param outlineColor the color to outline the shape
   * @param textColor the color of text around the shape
   * @param fillPaint the paint to fill the shape
   * @param outlinePaint the paint to outline the shape
   * @param textPaint the paint (texture, gradient) to use for
   *        text around the shape
   */
   private PatternedStyle(LinkView shape2, Color fillColor, Color outlineColor, Color textColor, Paint fillPaint, Paint outlinePaint, Paint textPaint) {
      super(shape2, fillColor, outlineColor, textColor, fillPaint, outlinePaint, textPaint);
      this.shape2 = shape2;
      Shape shape =
         this.shape2.getOutline();
      // Each painter is a separate object over the same outline captured here. paint rewrites the
      // colors of whichever painter it picks, so a change made for one painter does not leak into
      // the others.
      solidPaint = new GradientShape(shape, fillColor, outlineColor, textColor, fillPaint, outlinePaint, textPaint);
      gradientPaint = new GradientStyle(shape, fillColor, outlineColor, textColor, fillPaint, outlinePaint, textPaint);
      fallbackPaint = new GradientShape(shape, fillColor, outlineColor, textColor, fillPaint, outlinePaint, textPaint);
   }
   
   /**
    * Besides the superclass alpha, this keeps the result of applying the alpha mask to the shared
    * stripe image in stripePattern.
    */
   public void setAlpha(int alpha) {
      super.setAlpha(alpha);
      stripePattern = 
         ImageUtil.applyAlphaMask(stripeImage, alpha, stripePattern);
   }
   
   /**
    * Names and values are compared by reference, so only the shared constant objects are accepted.
    * An equal string built elsewhere, an unknown name or an out-of-range value is ignored without
    * error.
    */
   public void applyProperty(Object name, Object value) {
   	if (name == PROPERTY_FLAG_LINK_STATE 
   		&& (value == LINK_STATE_BLK ||
   		    value == LINK_STATE_FWD ||
   		    value == LINK_STATE_FWD_BLK)){
    	properties.setProperty((String)name, (String)value);
   	}
   	else if (name == PROPERTY_FLAG_MULTI
    		&& (value == TRUE ||
   		    	value == FALSE)){
    	properties.setProperty((String)name, (String)value);
   	} 
   	else if (name == PROPERTY_FLAG_ETHER_CHANNEL
    		&& (value == TRUE ||
   		    	value == FALSE)){
    	properties.setProperty((String)name, (String)value);
   	} 
   	else if (name == PROPERTY_FLAG_VLAN_TRUNK
    		&& (value == TRUE ||
   		    	value == FALSE)){
    	properties.setProperty((String)name, (String)value);
   	}     	
   	else if (name == PROPERTY_FLAG_EDGE_LINK
    		&& (value == TRUE ||
   		    	value == FALSE)){
    	properties.setProperty((String)name, (String)value);
   	} 
   	else if (name == PROPERTY_INT_SPEED
   		&& (value == SPEED_MBPS10 ||
   		    value == SPEED_MBPS100 ||
   			value == SPEED_MBPS1000)) {
    	properties.setProperty((String)name, (String)value);
   	} 
  }   
   


   /**
   * Paints the link according to its speed, state and flags.
   *
   * @param g2 the graphics context
   */
   public void paint(Graphics2D g2) {
   
      ShapeStyle paint=null;
      if(properties.getProperty((String)PROPERTY_FLAG_EDGE_LINK) == FALSE){
      	 if(properties.getProperty((String)PROPERTY_FLAG_MULTI) == TRUE){
         	paint = gradientPaint;
         }
         else{
         	paint = solidPaint;
         }
         // The fallback of 10 is never reached in practice, because applyProperty only admits the
         // three speed constants.
         int speed = 10;
         if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS10){
         	 speed = 10;
         }
         else if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS100){
         	 speed = 100;
         }
         else if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS1000){
         	 speed = 1000;
         }         
         // The thickness is log10(speed) times 7, plus 4, truncated to an int. For example, 10
         // Mbps gives 1 * 7 + 4 = 11, and 100 Mbps gives 2 * 7 + 4 = 18.
         int scaled = scaleForValue(speed);
         if (paint == gradientPaint){
             // The compound assignment truncates the float product back to an int.
             scaled *= scaleFactor;
         }
		      shape2.setThickness(scaled);
	  }
	  else{
        // Edge links ignore speed and use the fixed thickness with the fallback painter.
        shape2.setThickness(defaultDelay);
		paint = fallbackPaint;
	  }
	  
	  
   	// A forwarding link clears the outline color, which makes a GradientStyle painter use its
   	// single full-height gradient. Each speed gets its own fill and stroke pair.
   	if(properties.getProperty((String)PROPERTY_FLAG_LINK_STATE) == LINK_STATE_FWD){
   		paint.setOutlineColor(null);
   		if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS10){
	    	paint.setFillColor(outlineColor2);
	    	paint.setStrokeColor(outlineHighlightColor);
    	} 
    	else if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS100){
	    	paint.setFillColor(fillColor2);
	    	paint.setStrokeColor(fillHighlightColor);
	    }
	    else if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS1000){
	    	paint.setFillColor(textColor);
	    	paint.setStrokeColor(textHighlightColor);
	    }
	  }
	  else if(properties.getProperty((String)PROPERTY_FLAG_LINK_STATE) == LINK_STATE_FWD_BLK){
   		// A forwarding-blocking link sets the outline color, which makes a GradientStyle painter
   		// split into upper and lower halves.
   		paint.setOutlineColor(activeColor);
   		if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS10){
	    	paint.setFillColor(outlineColor2);	    	
	    	paint.setStrokeColor(outlineHighlightColor);
    	} 
    	else if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS100){
	    	paint.setFillColor(fillColor2);	    	
	    	paint.setStrokeColor(fillHighlightColor);
	    }
	    else if(properties.getProperty((String)PROPERTY_INT_SPEED) == SPEED_MBPS1000){
	    	paint.setFillColor(textColor);
	    	paint.setStrokeColor(textHighlightColor);
	    }
   	}   	 	
  	else{
   		// Any other state uses the disabled fill with the active stroke, whatever the speed.
   		paint.setOutlineColor(null);
   		paint.setFillColor(disabledColor);
	    paint.setStrokeColor(activeColor);
  	}  	
  	
  	
  	// Edge links bypass the chosen painter and are filled solid, black on a transparent background
  	// and white otherwise. The previous paint is restored afterwards.
  	if(properties.getProperty((String)PROPERTY_FLAG_EDGE_LINK) == TRUE){
  		Paint save = g2.getPaint();
  		if (Workspace.isTransparentBackground()) {
  			g2.setPaint(Color.black);
  		} else {
  			g2.setPaint(Color.white);
  		}
  		g2.fill(shape2.getOutline());
  		g2.setPaint(save);
  	}
  	else{
      paint.paint(g2);
   	}

     // The stripe overlay is drawn only for non-edge ether channel links, on top of the painter's
     // fill, and covers the inherited shape field.
     if(properties.getProperty((String)PROPERTY_FLAG_EDGE_LINK) == FALSE 
     	&& properties.getProperty((String)PROPERTY_FLAG_ETHER_CHANNEL) == TRUE ){

         RectangularShape bounds =
            shape.getBounds();
         // The stripe height is clamped to the bounds height, and the texture anchor is centred
         // vertically on the bounds. For example, bounds from y 100 to 120 with an 8-pixel stripe
         // give an anchor at (220 - 8) / 2 = 106.
         float h =
            Math.min((float)bounds.getHeight(), stripeImage.getHeight());         
         float w =
            stripeImage.getWidth();
         g2.setPaint(new TexturePaint(stripeImage, new Rectangle2D.Float(0f, (float)((bounds.getMinY() + bounds.getMaxY()) - h) / 2.0f, w, h))); 
         g2.fill(shape);
      } 

   }
   
   private int scaleForValue(int value){
        // Taking log(value) / log(10) gives log base 10, which maps each tenfold speed step to the
        // same thickness step of delayScale - 4.
        return (int)((Math.log(value)/Math.log(10d)) * (delayScale-4) )  + 4;
   }

   /**
    * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the static
    * initializer can call it without a try block.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
