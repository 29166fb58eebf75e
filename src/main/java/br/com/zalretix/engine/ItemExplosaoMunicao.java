/*
 * One pooled cartridge case that arcs out to one side, bounces on a ground line, and is hidden
 * until it is launched again. GerenciadorExplosao places it, shows it, sets its direction and
 * calls onDraw each frame. onDraw both advances the motion and draws the sprite, and Finalizar
 * restores the starting speeds so the item can be reused.
 */
package br.com.zalretix.engine;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class ItemExplosaoMunicao {
	public float X ;
	public float Y ;
	public boolean itemSubindo = true;
	boolean espirrarParaEsquerda = true;
	public float velocidadeY = 10; 
	public float velocidadeInicialY = 15; // The more is this value, the more it jumps
	public float velocidadeX = 6;
	public float posicaoChaoY;
    private  Sprite spriteImg;
    
    
    public ItemExplosaoMunicao(Sprite _spriteImg,float _posicaoChaoY) {
    	posicaoChaoY = _posicaoChaoY;
    	spriteImg = _spriteImg;
    	spriteImg.setVisible(false);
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
       	spriteImg.setPosition(X, Y);
    }
    public void setVisible(boolean visible)
    {
    	
    	spriteImg.setVisible(visible);
    	
    }
    public boolean isVisible()
    {
    	
    	return spriteImg.isVisible();
    	
    }
    public void setPosition(float _x, float _y)
    {
    	X = _x;
    	Y = _y;
    	spriteImg.setPosition(X, Y);
    }
    
    public void Finalizar()
    {
   
    	spriteImg.setVisible(false);
    	itemSubindo = true;
		velocidadeY = 10; 
		velocidadeInicialY = 15;
		velocidadeX = 6;
		spriteImg.setRotation(0);
    }
    
 
public void setEspirrarParaEsquerda(boolean _espirrarParaEsquerda)
   {
		espirrarParaEsquerda = _espirrarParaEsquerda;
   }
    
	/**
	 * Each frame Y drops by velocidadeY, which then falls by 1, so the case rises and then comes
	 * back down. Each landing lowers the bounce speed by 5 (15 to 10, then 5, then 0, at which
	 * point Finalizar hides it). Horizontal speed drops at the same time, from 6 to 4, 2 and 0.
	 */
	public void onDraw(GL10 pGL, Camera pCamera) 
    {
		
		X = X + (espirrarParaEsquerda ? -velocidadeX : velocidadeX);
		Y -= velocidadeY;	
		velocidadeY -= 1;
		if(Y >= posicaoChaoY)
		{
			Y = posicaoChaoY;
			velocidadeY = velocidadeInicialY-5;
			velocidadeInicialY = velocidadeY;
			velocidadeX-=2; // Landed, reduce the horizontal speed
		}

		if(velocidadeInicialY <= 0)
		{
	
			Finalizar();
		}
		
		// Spin follows the vertical speed, so it slows and then reverses as the case falls.
		spriteImg.setRotation(spriteImg.getRotation()+velocidadeY);
		spriteImg.setPosition(X, Y);
		spriteImg.onDraw(pGL,pCamera);
		
    }


	
    
    
}
