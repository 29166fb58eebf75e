/*
 * One pooled dust puff that rises, drifts, grows and fades until it disappears. The constructor
 * calls Finalizar, so a new puff starts hidden. GerenciadorExplosao shows it with SetVisible and
 * setPosition, then calls onDraw every frame; onDraw animates and draws the sprite only while the
 * visible flag is set.
 */
package br.com.zalretix.engine;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class ItemExplosaoPoeira {
	public float X ;
	public float Y ;
	private boolean isVisible = true;
	private float rotation = 0;
	private float alpha = 1;
	private float scale = .5f;
	public boolean itemSubindo = true;
	public float velocidadeY = 0.2f;
	public float movimentoX;
    private  Sprite spriteImg;
    
    
    public ItemExplosaoPoeira(Sprite _spriteImg,float _movimentoX) {
    	movimentoX = _movimentoX;
    	spriteImg = _spriteImg;
    	Finalizar();
    }
    public float getX()
    {
    	return X;
    }
    public float getY()
    {
    	return Y;
    }
    
    public void setX(float _x)
    {
    	X = _x;
    }
    public void setY(float _y)
    {
    	Y = _y;
    }
    public void Move()
    {
    }
    
    /**
     * Sets the starting values for the next use: alpha .9 and scale .3 replace the field defaults.
     * Position is not reset here.
     */
    public void Finalizar()
    {
    	isVisible = false;
    	alpha = .9f;
    	scale = .3f;
    
    }
    public void SetVisible(boolean visible)
    {
    	isVisible = visible;
    }
    
    public boolean isVisible()
    {
    	
    	return isVisible;
    	
    }
    public void setPosition(float _x, float _y)
    {
    	X = _x;
    	Y = _y;
    }
	public void onDraw(GL10 pGL, Camera pCamera) 
    {
		if(isVisible)
		{
			if(alpha<=0) 
			{
				Finalizar();
			}
			else
			{
				// A poeira sobe, esmaece e cresce
				Y -= velocidadeY;	
				X = X + movimentoX;
				// Starting from alpha 0.9 at 0.01 per frame, a puff lasts about 90 frames. It ends
				// near scale 2.55 and about 18 pixels higher.
				alpha -= 0.01f;	
				scale += 0.025f;	
				spriteImg.setAlpha(alpha);
				spriteImg.setScale(scale);
				spriteImg.setVisible(true);
				spriteImg.setPosition(X, Y);
				spriteImg.onDraw(pGL,pCamera);
				
			}
		}
    }


	
    
    
}
