/*
 * Holds one album row: the bucket id, the display name, the path of an image used as its
 * thumbnail, and the image count already formatted as text for the list.
 */
package com.aldenix.snappybook.TabBar;

public class Album {
 
    private String titulo;
    private String albumId;
    private String thumb;
    private String cantidad; 
    
    public Album(String albumId, String titulo, String thumb,String cantidad) {
        this.titulo = titulo;
        this.albumId = albumId;
        this.thumb = thumb;
        this.cantidad=cantidad; 
    }
    
    public String getTitulo() {
        return titulo;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getThumb() {
        return thumb;
    }
    
    public String getCantidad(){
 	
   	 return cantidad;
   }
 
    
}
