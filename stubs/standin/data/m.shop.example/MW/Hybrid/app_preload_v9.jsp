{
  "startIndex": 0,
  "allowedHosts": ["shop.example"],
  "urlInfo": {"login": "https://login.shop.example/auth/applogin.tmall", "cart": "https://buy.m.shop.example/MW/Cart/cartList.tmall", "categoryPage": "http://m.shop.example/MW/Category/categoryPage.tmall", "talkUrl": "http://talk.shop.example/talk/main.html", "verticalGate": "http://m.shop.example/MW/api/app/main/verticalGate.json", "pointplus_first_join": "http://m.shop.example/MW/Advert/pointplusFirstJoin.tmall"},
  "tabs": [
    {"key": "HOME", "type": "native", "title": "홈", "pageId": "/main/home", "url": "http://m.shop.example/MW/api/app/main/home.json"},
    {"key": "BEST", "type": "webView", "title": "베스트", "url": "http://m.shop.example/MW/html/best.html"}
  ]
}
