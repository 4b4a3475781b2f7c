{
  "startIndex": 0,
  "tabs": [
    {"key": "HOME", "type": "native", "title": "홈", "pageId": "/main/home", "url": "http://m.shop.example/MW/api/app/main/home.json"},
    {"key": "BEST", "type": "webView", "title": "베스트", "url": "http://m.shop.example/MW/html/best.html"}
  ]
}
